package app.crm.leadlist.presenter

import app.crm.ui.CrmViewModel
import app.viewmodel.LeadRepository

/** The lead list's view model: the leads as filtered, a deleted lead's reply, the reload and the user's rights. */
class LeadListPresenter(crmRepository: LeadRepository) : CrmViewModel(crmRepository) {
    val leadsLazy by lazy { crmRepository.getLeadSearchResults() }
    val deleteLazy by lazy { crmRepository.getLeadAssignStatus() }

    /** Loads the CRM data again; the lead list follows it. */
    fun refresh() = crmRepository.clearLeadCache()

    fun getRole(moduleID: String) = getModuleAccess(moduleID)
}
