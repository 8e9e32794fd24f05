package app.crm.leaddeals.ui.vm

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadSummaryViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadDeals() }
    val leadStatus by lazy { crmRepository.getLeadFollowUpStatus() }
}
