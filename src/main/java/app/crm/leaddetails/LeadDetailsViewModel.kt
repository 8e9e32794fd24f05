package app.crm.leaddetails

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadDetailsViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val pipelineLive by lazy { crmRepository.getFilteredLeadList() }
    val summaryLive by lazy { crmRepository.getLeadUpdateStatus() }

}
