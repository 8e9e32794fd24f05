/*
 * View model exposing two lazily created, newValuesOnly-wrapped repository streams and the
 * repository.
 */
package app.crm.leaddeals.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadDetailsViewModel(val crmRepository: LeadRepository): ViewModel() {

    /**
     * Created on first access, then cached for the view model's lifetime.
     */
    val dealsData by lazy { crmRepository.getLeadStatusChange().newValuesOnly() }
    val rolesData by lazy { crmRepository.getLeadNoteStatus().newValuesOnly() }


    val repository get() = crmRepository
}
