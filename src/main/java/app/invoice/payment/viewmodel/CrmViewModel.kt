/*
 * Exposes the lead repository's company list through lazyContacts, fetched on first read and then
 * cached for this instance.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository

class CrmViewModel(
    val crmRepository: LeadRepository
) : ViewModel() {

    val lazyContacts by lazy { crmRepository.getLeadCompanies() }
}
