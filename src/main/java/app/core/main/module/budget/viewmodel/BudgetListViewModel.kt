package app.core.main.module.budget.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

/** The budget list screen: the company's budgets, valid and void. */
class BudgetListViewModel(val repository: BudgetRepository) : ViewModel() {
    val budgetName by lazy {
        repository.getBudgetRequestResult()
    }
}
