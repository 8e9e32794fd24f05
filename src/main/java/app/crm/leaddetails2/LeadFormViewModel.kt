package app.crm.leaddetails2

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadFormViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadList() }
    val leadStatus by lazy { crmRepository.getLeadUpdateStatus() }
}
