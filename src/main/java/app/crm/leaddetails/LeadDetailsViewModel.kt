package app.crm.leaddetails

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CrmViewModel
import app.viewmodel.LeadRepository

class LeadDetailsViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    /** The replies to the lead's details calls (the repository's lead list also takes every reload of the CRM data). */
    val pipelineLive by lazy { (crmRepository as CrmViewModel).crmDataSource.getLeadSearchResults().newValuesOnly() }
    val summaryLive by lazy { crmRepository.getLeadAssignStatus() }

    val repository get() = crmRepository

}
