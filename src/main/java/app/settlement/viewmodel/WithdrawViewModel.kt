/*
 * Wraps four repository calls in lazy properties, so each call runs once, on its first read, and
 * its result is kept for as long as the ViewModel lives.
 */
package app.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class WithdrawViewModel(val repository: InvoiceSettlementApi): ViewModel() {
    val summary by lazy { repository.getBankList() }
    val balance by lazy { repository.getBankCode() }
    val lastWithdraw by lazy {repository.getBankAccountsList()}
    val history by lazy { repository.getBankAccounts() }
}
