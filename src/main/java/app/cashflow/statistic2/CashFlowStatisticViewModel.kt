/*
 * Hands statistics filters to the repository and exposes two repository streams, each fetched once
 * per view model on first read. Results arrive through those streams, not as a return value of
 * loadStatistics.
 */
package app.cashflow.statistic2

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository

class CashFlowStatisticViewModel(
    val cashFlowRepository: CashFlowRepository
) : ViewModel() {

    val periodStatistics by lazy {
        cashFlowRepository.getCashFlowCategoryLiveData()
    }

    val summaryStatistics by lazy {
        cashFlowRepository.getCashFlowPeriodStatistics()
    }

    fun loadStatistics(
        fromDate: String,
        toDate: String,
        walletNo: List<String>,
        period: String?,
        category: List<String>?,
        format: String
    ) {
        // The filter arguments pass through in the same order, and the final argument is always
        // false from this class.
        cashFlowRepository.applyCashFlowFilter(
            fromDate,
            toDate,
            walletNo,
            period,
            category,
            format,
            false
        )
    }
}
