/*
 * Exposes three repository results as lazy properties, created on first read and returned without
 * newValuesOnly.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetHistoryViewModel(val repository: BudgetRepository) : ViewModel() {
    val budgetName by lazy {
        repository.getBudgetListResult()
    }

    val amount by lazy {
        repository.getBudgetStatusResult()
    }

    val status by lazy {
        repository.getBudgetCreateResult()
    }
}
