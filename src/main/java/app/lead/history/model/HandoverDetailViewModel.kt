/*
 * Serves the handover screen. The handover status stream and the employee list are each fetched
 * once, on first read. handoverData(...) sends a new handover, and clearLeadSelection passes on
 * the request to clear the repository's lead selection.
 */
package app.lead.history.model

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class HandoverDetailViewModel(val crmRepository: LeadRepository) :
    ViewModel() {

    val handoverData by lazy {
        crmRepository.getLeadHandoverStatus().newValuesOnly()
    }

    fun handoverData(leadNo: String, employeeNo: String, handoverDate: String, remark: String?) =
        crmRepository.handoverLead(leadNo, employeeNo, handoverDate, remark)

    fun clearLeadSelection() = crmRepository.clearLeadSelection()

    val leadDetails by lazy {
        crmRepository.getEmployees()
    }

    val repository get() = crmRepository
}
