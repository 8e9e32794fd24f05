/*
 * Holds the lead repository and exposes six repository calls as lazy properties. Each call runs on
 * its first access, and that same result is returned for the rest of the ViewModel's life.
 */
package app.crm.leadstatus.support

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadStatusViewModel(val crmRepository: LeadRepository): ViewModel() {

    val crmDataLazy by lazy { crmRepository.getLeadStatuses() }
    val firstDataLazy by lazy { crmRepository.getLeadCreateStatus() }
    val secondDataLazy by lazy { crmRepository.getLeadStatusUpdate() }
    val thirdDataLazy by lazy { crmRepository.getLeadTransferStatus() }
    val fourthDataLazy by lazy { crmRepository.getLeadSyncStatus() }
    val fifthDataLazy by lazy { crmRepository.getLeadRestoreStatus() }

}
