package app.crm.leaddetails2

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.LeadRepository

class LeadFormViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val leadList by lazy { crmRepository.getLeadSearchResults().newValuesOnly() }
    val leadStatus by lazy { crmRepository.getLeadAssignStatus() }

    val repository get() = crmRepository
}
