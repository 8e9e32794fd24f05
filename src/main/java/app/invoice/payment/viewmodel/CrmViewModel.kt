package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.LeadRepository
import j4.z.a.a.b0

/**
 * Unlike the other view models here, this one reads LeadRepository, not InvoiceSettlementApi.
 */
class CrmViewModel(
    private val crmRepository: LeadRepository
) : ViewModel() {

    val lazyContacts by b0 { crmRepository.getLeadCompanies() }
}
