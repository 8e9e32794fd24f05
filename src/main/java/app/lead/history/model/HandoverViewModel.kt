/*
 * Holds the lead handover history, fetched from the repository on first read and then reused.
 */
package app.lead.history.model

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class HandoverViewModel(val crmRepository: LeadRepository) :
    ViewModel() {

    val handoverList by lazy {
        crmRepository.getLeadHandoverHistory()
    }

    val repository get() = crmRepository
}
