/*
 * Exposes the repository's lead reopen and close status streams, each obtained lazily on first
 * access, passed through newValuesOnly and then reused.
 */
package app.crm.leaddeals.ui.vm

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadReopenStatus().newValuesOnly() }
    val leadStatus by lazy { crmRepository.getLeadCloseStatus().newValuesOnly() }

    val repository get() = crmRepository
}
