package f.a.a.b.n.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class WithdrawViewModel(private val repository: InvoiceSettlementApi): ViewModel() {
    /**
     * Each lazy defers its repository call until first read, then caches the result.
     */
    val summary = lazy { repository.getBankList() }
    val balance = lazy { repository.getBankCode() }
    val lastWithdraw = lazy{repository.getBankAccountsList()}
    val history = lazy { repository.getBankAccounts() }
}
