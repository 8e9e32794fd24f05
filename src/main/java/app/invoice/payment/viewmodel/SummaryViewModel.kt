/*
 * Exposes five repository results as lazy properties; Kotlin's default synchronized lazy computes
 * each one once, even when first reads happen concurrently, and then reuses it.
 */
package app.invoice.payment.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class SummaryViewModel(
    val repository: InvoiceSettlementApi
) : ViewModel() {

    val lazyYears by lazy { repository.getInvoiceList() }
    val lazyMonths by lazy { repository.getDeleteStatus() }
    val lazyWeeks by lazy { repository.getEmptyResult() }
    val lazyDays by lazy { repository.getConfirmStatus() }
    val lazyQuarters by lazy { repository.getSaveStatus() }
}
