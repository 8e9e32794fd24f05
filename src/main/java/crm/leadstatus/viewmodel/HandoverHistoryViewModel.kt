package crm.leadstatus.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class HandoverHistoryViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val leadHistoryList by lazy { crmRepository.getLeadStatusHistory() }

}
