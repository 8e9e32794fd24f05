/*
 * Exposes the repository's client result as lazyProfile, computed on first read and then cached.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class ProfileViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyProfile by lazy { repository.getInvoiceClients() }
}
