package app.core.main.module.budget.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.BudgetRepository

/** The budget detail screen: the budget, and the results of deleting it or setting it void. */
class BudgetDetailViewModel(val repository: BudgetRepository) : ViewModel() {
    val budgetDetail by lazy {
        repository.getBudgetListResult()
    }
    val deleteResult by lazy {
        repository.getBudgetCreateResult().newValuesOnly()
    }
    val editResult by lazy {
        repository.getBudgetStatusResult().newValuesOnly()
    }
}
