package app.lead.history.model

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class HandoverViewModel(private val crmRepository: LeadRepository) :
    ViewModel() {

    val handoverList by lazy {
        crmRepository.getLeadHandoverHistory()
    }
}
