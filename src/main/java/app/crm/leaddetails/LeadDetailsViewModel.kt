package app.crm.leaddetails

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadDetailsViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val pipelineLive by lazy { crmRepository.getLeadSearchResults().newValuesOnly() }
    val summaryLive by lazy { crmRepository.getLeadAssignStatus() }

    val repository get() = crmRepository

}
