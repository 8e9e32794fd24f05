/*
 * View model exposing two lazily created repository streams and the repository itself.
 */
package app.crm.leaddeals.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadDealsViewModel(val crmRepository: LeadRepository): ViewModel() {

    /**
     * Lazy, so the repository call happens only on first access and the result is reused.
     */
    val dealsData by lazy { crmRepository.getLeadNotes() }
    val rolesData by lazy { crmRepository.getLeadMergeStatus().newValuesOnly() }


    val repository get() = crmRepository
}
