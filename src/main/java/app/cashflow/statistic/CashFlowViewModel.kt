/*
 * Thin view model that forwards transaction reloads to CashFlowRepository and exposes the
 * repository's dashboard streams. Each stream is created lazily on first access and then reused.
 */
package app.cashflow.statistic

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat

class CashFlowViewModel(val repository: CashFlowRepository) : ViewModel() {
    /**
     * Get all cash flow for the given [format]
     */
    fun loadTransactions(
        fromDate: String,
        toDate: String?,
        format: CashFlowTransactionFormat
    ) {
        // Sends the format's value rather than the enum itself.
        repository.updateCashFlowTransaction(fromDate, toDate, format.value)
    }

    val wallets by lazy { repository.getCashFlowDashboard() }

    /**
     * newValuesOnly is applied to this and the next two streams, but not to wallets.
     */
    val periods by lazy { repository.cancelCashFlow().newValuesOnly() }

    val balances by lazy { repository.exportCashFlowReport().newValuesOnly() }

    val summaries by lazy { repository.syncCashFlow().newValuesOnly() }
}
