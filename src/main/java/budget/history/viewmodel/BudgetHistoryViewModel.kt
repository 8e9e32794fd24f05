/*
 * Exposes a WorkforceApi's budgets and forwards budget history fetch requests to it. budgets is
 * read from the repository only on first access and cached; fetchBudgetHistory passes its twelve
 * arguments unchanged and in order to submitTripForm and returns nothing.
 */
package budget.history.viewmodel

import app.viewmodel.WorkforceApi


class BudgetHistoryViewModel(
    private val historyRepository: WorkforceApi
) : androidx.lifecycle.ViewModel() {

    /**
     * Lazy, so later reads return the object obtained on the first read.
     */
    val budgets by lazy {
        historyRepository.budgets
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
