/*
 * Requests withdrawals from the repository on the first read of overview, then reuses that result.
 */
package app.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class SummaryViewModel(val repository: InvoiceSettlementApi): ViewModel() {
    val overview by lazy { repository.getWithdrawals() }
}
