/*
 * View model that gives the UI the repository's cash-flow period summary.
 */
package app.cashflow.statistic

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository

class CashFlowViewModel2(
    private val cashFlowRepository: CashFlowRepository
) : ViewModel() {
    /**
     * Kotlin's lazy calls the repository on the first read of summary. Every later read returns
     * that same cached result.
     */
    val summary by lazy { cashFlowRepository.getCashFlowPeriodSummary() }
}
