/*
 * Lazily fetches lead companies on the first read of users and then reuses that result.
 */
package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadListViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val users by lazy {
        crmRepository.getLeadCompanies()
    }

}
