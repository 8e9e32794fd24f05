/*
 * Exposes product and payment-state results from the repository, each computed on first access and
 * then cached.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class NotificationViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyAlerts by lazy { repository.getInvoiceProducts() }
    val lazyUnread by lazy { repository.getPaymentState() }
}
