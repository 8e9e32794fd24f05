package app.crm.leaddeals.ui.vm

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadNoteStatus() }
    val leadStatus by lazy { crmRepository.getLeadLinkStatus() }
}
