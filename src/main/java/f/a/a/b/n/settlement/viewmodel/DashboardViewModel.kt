package f.a.a.b.n.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class DashboardViewModel(private val repository: InvoiceSettlementApi): ViewModel() {
    /**
     * Each call runs once, on the first read of its property.
     */
    val wallet = lazy { repository.getSettlementList() }
    val latest = lazy { repository.getBankList() }
    val total = lazy { repository.getWithdrawalHistory() }
}
