/*
 * Exposes the repository's lead deals and lead unlink status to a screen, each fetched lazily on
 * first access and then reused.
 */
package app.crm.leaddeals.ui.vm

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadSummaryViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadDeals() }
    val leadStatus by lazy { crmRepository.getLeadUnlinkStatus().newValuesOnly() }

    val repository get() = crmRepository
}
