package budget.history.viewmodel

import app.viewmodel.WorkforceApi

import i4.q.w

class BudgetHistoryViewModel(
    private val historyRepository: WorkforceApi
) : w() {

    val lazyBudgets by lazy {
        historyRepository.getBudgets()
    }

    fun fetchBudgetHistory(
        apiKey: String,
        fromDate: String,
        toDate: String,
        rowLimit: String,
        index: String,
        isCompany: String,
        isSubadmin: String,
        categoryID: List<String>?,
        budgetID: List<String>?,
        requestStatus: List<String>?,
        fromAmount: List<String>?,
        toAmount: List<String>?
    ) {
        historyRepository.submitTripForm(
            apiKey, fromDate, toDate, rowLimit, index, isCompany, isSubadmin,
            categoryID, budgetID, requestStatus, fromAmount, toAmount
        )
    }

}
