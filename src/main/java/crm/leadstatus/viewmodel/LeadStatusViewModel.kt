/*
 * Lead status screen model that forwards status changes to LeadRepository and reads the status
 * list from data the repository already holds.
 */
package crm.leadstatus.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.network.api.Resource
import app.viewmodel.LeadRepository
import co.evnero.bosscompany.data.response.CrmData
import co.evnero.bosscompany.data.response.LeadStatus

class LeadStatusViewModel(val crmRepository: LeadRepository) : ViewModel() {

    /**
     * lazy builds this stream once, on first access.
     */
    val leadDeleteStatus by lazy { crmRepository.getLeadDeleteStatus().newValuesOnly() }

    fun changeLeadStatus(leadNo: String, leadStatusNo: String, statusDate: String, description: String?) =
        crmRepository.changeLeadStatus(leadNo, leadStatusNo, statusDate, description)

    fun getLeadStatusList(): List<LeadStatus> {
        // Reads the cached CRM data synchronously; it must already be loaded with non-null data
        // and statuses, or the !! calls throw.
        val crmData = (crmRepository.crmData.value!! as Resource<CrmData>).data!!
        return crmData.leadStatus!!
    }

}
