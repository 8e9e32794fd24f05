/*
 * Exposes settlement data from the repository, fetched on the first read of accounts and then
 * cached.
 */
package app.settlement.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InvoiceSettlementApi

class BankViewModel(val repository: InvoiceSettlementApi): ViewModel() {
    val accounts by lazy {
        repository.getSettlements()
    }
}
