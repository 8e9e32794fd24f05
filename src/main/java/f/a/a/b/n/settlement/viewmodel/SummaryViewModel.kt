package f.a.a.b.n.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class SummaryViewModel(private val repository: InvoiceSettlementApi): ViewModel() {
    /**
     * getWithdrawals runs only when overview is first read, then cached.
     */
    val overview = lazy { repository.getWithdrawals() }
}
