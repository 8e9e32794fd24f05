package app.lead.history.model

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class HandoverDetailViewModel(private val crmRepository: LeadRepository) :
    ViewModel() {

    val handoverData by lazy {
        crmRepository.getLeadStatusUpdate()
    }

    val leadDetails by lazy {
        crmRepository.getLeadEmployees()
    }
}
