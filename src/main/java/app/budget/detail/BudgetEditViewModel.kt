/*
 * Gathers five repository results as lazy properties and forwards a budget save to the repository.
 * Each getter passes through newValuesOnly except status and budgetName, which take the categories
 * and employees results as they are.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.BudgetRepository

class BudgetEditViewModel(val repository: BudgetRepository) : ViewModel() {
    val ownerName by lazy {
        repository.getBudgetApproveResult().newValuesOnly()
    }

    val status by lazy {
        repository.getBudgetCategories()
    }

    val budgetName by lazy {
        repository.getBudgetEmployees()
    }

    val usedAmount by lazy {
        repository.getStorageLeft().newValuesOnly()
    }

    val totalAmount by lazy {
        repository.getUploadResult().newValuesOnly()
    }

    /**
     * Passes the seven strings to updateBudgetUsage unchanged and in the same order, without
     * checks, and returns nothing to the caller.
     */
    fun saveBudget(
        budgetCategoryNo: String,
        budgetAmount: String,
        forDate: String,
        budgetNo: String,
        employeeNo: String,
        description: String,
        mediaID: String
    ) {
        repository.updateBudgetUsage(
            budgetCategoryNo,
            budgetAmount,
            forDate,
            budgetNo,
            employeeNo,
            description,
            mediaID
        )
    }
}
