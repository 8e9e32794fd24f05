/*
 * Lazily asks the repository for the lead list once, on the first read of settings.
 */
package app.crm.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class LeadStatsViewModel(val crmRepository: LeadRepository): ViewModel() {

    val settings by lazy { crmRepository.getLeadList() }

}
