package app.crm.leaddetails2

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CrmViewModel
import app.viewmodel.LeadRepository

class LeadFormViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    /** The replies to the lead's details calls (the repository's lead list also takes every reload of the CRM data). */
    val leadList by lazy { (crmRepository as CrmViewModel).crmDataSource.getLeadSearchResults().newValuesOnly() }
    val leadStatus by lazy { crmRepository.getLeadAssignStatus() }

    val repository get() = crmRepository
}
