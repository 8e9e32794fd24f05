package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class ProfileViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Reads getInvoiceClients, the same getter as DashboardViewModel.lazyAlerts.
     */
    val lazyProfile by b0 { repository.getInvoiceClients() }
}
