/*
 * Exposes the repository's lead status history stream, created only on first read, as both
 * leadHistoryList and response, plus a load call for one lead number.
 */
package crm.leadstatus.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class StatusHistoryViewModel(val crmRepository: LeadRepository) : ViewModel() {

    val leadHistoryList by lazy { crmRepository.getLeadStatusHistory() }

    val response get() = leadHistoryList

    fun getLeadStatusHistory(leadNo: String) = crmRepository.loadLeadStatusHistory(leadNo)

}
