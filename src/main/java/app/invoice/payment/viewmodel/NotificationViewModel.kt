package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class NotificationViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyAlerts by b0 { repository.getInvoiceProducts() }
    /**
     * lazyUnread's value comes from getPaymentState, not an unread-count getter.
     */
    val lazyUnread by b0 { repository.getPaymentState() }
}
