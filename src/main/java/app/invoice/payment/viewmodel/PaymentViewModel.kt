/*
 * Exposes five repository results as lazy properties, each computed on first access and kept for
 * the instance's lifetime.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class PaymentViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyStatus by lazy { repository.getBankStatus() }
    val lazyItems by lazy { repository.getStorageLeft() }
    val lazyTotals by lazy { repository.getUploadImage() }
    val lazyDetails by lazy { repository.getInvoiceTemplate() }
    /**
     * Also read through invoiceSettingId, so the first access to either one makes the only
     * getUploadResult call.
     */
    val lazyHistory by lazy { repository.getUploadResult() }
    /** The signature's upload result, awaited when the logo went up first. */
    val invoiceSettingId get() = lazyHistory
}
