/*
 * Exposes four lazy repository results. plannedAmount and spentAmount pass through newValuesOnly,
 * while budgetName and status take the categories and employees results unfiltered.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.BudgetRepository

class BudgetFormViewModel(val repository: BudgetRepository) : ViewModel() {
    val plannedAmount by lazy {
        repository.getBudgetRejectResult().newValuesOnly()
    }

    val spentAmount by lazy {
        repository.getBudgetStatusResult().newValuesOnly()
    }

    val budgetName by lazy {
        repository.getBudgetCategories()
    }

    val status by lazy {
        repository.getEmployees()
    }
}
