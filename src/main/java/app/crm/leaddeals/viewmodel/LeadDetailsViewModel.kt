package app.crm.leaddeals.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadDetailsViewModel(private val crmRepository: LeadRepository): ViewModel() {

    val dealsData by lazy { crmRepository.getLeadDealsData() }
    val rolesData by lazy { crmRepository.getLeadUnlinkStatus() }

}
