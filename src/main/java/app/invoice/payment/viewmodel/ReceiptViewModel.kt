package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi
import j4.z.a.a.b0

class ReceiptViewModel(
    private val repository: InvoiceSettlementApi
) : ViewModel() {

    /**
     * lazyStatus reads getEmployeeList; the lambda, not the name, fixes each source.
     */
    val lazyReceipts by b0 { repository.getUpdateStatus() }
    val lazyTaxes by b0 { repository.getRemoveStatus() }
    val lazyTotals by b0 { repository.getPrintStatus() }
    val lazyStatus by b0 { repository.getEmployeeList() }
}
