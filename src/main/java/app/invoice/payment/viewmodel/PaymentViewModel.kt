package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class PaymentViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * Each value comes from the repository getter in its lambda, not from its property name.
     */
    val lazyStatus by b0 { repository.getBankStatus() }
    val lazyItems by b0 { repository.getStorageLeft() }
    val lazyTotals by b0 { repository.getUploadImage() }
    val lazyDetails by b0 { repository.getInvoiceTemplate() }
    val lazyHistory by b0 { repository.getUploadResult() }
}
