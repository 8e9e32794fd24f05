package app.cashflow.statistic.date

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository

/** The search screen: the transactions of the chosen dates, and the categories to filter by. */
class SearchTransactionViewModel(val repository: CashFlowRepository) : ViewModel() {
    val resultLiveData by lazy { repository.getCashFlowTransactions() }
    val cashFlowCategories by lazy { repository.getCashFlowCategoryLiveData() }

    fun loadTransactions(fromDate: String, toDate: String) = repository.loadCashFlowTransactions(fromDate, toDate)
}
