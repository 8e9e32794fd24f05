/*
 * Holds the lead repository and two lazily created repository results, each fetched on first
 * access and then reused for the lifetime of the view model.
 */
package app.crm.leadcompany.picker

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadCompanyViewModel(val crmRepository: LeadRepository) : ViewModel() {
    val companiesLazy = lazy { crmRepository.getLeadChangeStatus() }
    val industriesLazy = lazy { crmRepository.getLeadConvertStatus() }
}
