/*
 * Exposes four repository results as lazy properties, created on first read. Three pass through
 * newValuesOnly, while budgetName takes the categories result unfiltered.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.BudgetRepository

class BudgetDetailViewModel(val repository: BudgetRepository) : ViewModel() {
    val budgetName by lazy {
        repository.getBudgetCategories()
    }

    val amount by lazy {
        repository.getBudgetResetResult().newValuesOnly()
    }

    val usedAmount by lazy {
        repository.getBudgetCancelResult().newValuesOnly()
    }

    val status by lazy {
        repository.getBudgetUpdateResult().newValuesOnly()
    }
}
