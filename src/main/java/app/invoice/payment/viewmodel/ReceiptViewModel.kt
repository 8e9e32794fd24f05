/*
 * Exposes four repository results as separate lazy properties; reading one never triggers
 * another's repository call.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class ReceiptViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyReceipts by lazy { repository.getUpdateStatus() }
    val lazyTaxes by lazy { repository.getRemoveStatus() }
    val lazyTotals by lazy { repository.getPrintStatus() }
    /**
     * Backed by the employee list, not a status call.
     */
    val lazyStatus by lazy { repository.getEmployeeList() }
}
