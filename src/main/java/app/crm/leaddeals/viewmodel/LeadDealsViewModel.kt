package app.crm.leaddeals.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadDealsViewModel(private val crmRepository: LeadRepository): ViewModel() {

    val dealsData by lazy { crmRepository.getLeadNotes() }
    val rolesData by lazy { crmRepository.getLeadMergeStatus() }

}
