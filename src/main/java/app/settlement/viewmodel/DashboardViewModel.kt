/*
 * Holds three repository results, each requested on the first read of its property and reused for
 * the ViewModel's lifetime.
 */
package app.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class DashboardViewModel(val repository: InvoiceSettlementApi): ViewModel() {
    val wallet by lazy { repository.getSettlementList() }
    val latest by lazy { repository.getBankList() }
    val total by lazy { repository.getWithdrawalHistory() }
}
