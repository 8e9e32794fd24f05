package app.core.main.module.cashflow.statistic.category

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository

/** The category statistic: the categories to filter by, and the amounts by category. */
class StatisticViewModel(val repository: CashFlowRepository) : ViewModel() {
    val categoryLiveData by lazy { repository.getCashFlowCategoryLiveData() }
    val statisticResult by lazy { repository.getCashFlowCategoryStatistics() }

    /** A blank type means both income and expense, over every category. */
    fun loadStatistics(fromDate: String, toDate: String, walletNos: List<String>, type: String, categoryNos: List<String>) =
        repository.loadCashFlowCategoryStatistics(
            fromDate, toDate, walletNos, type.ifEmpty { null }, if (type.isEmpty()) null else categoryNos, false
        )
}
