package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetFormViewModel(val repository: BudgetRepository) : ViewModel() {
    val plannedAmount by lazy {
        repository.getBudgetRejectResult()
    }

    val spentAmount by lazy {
        repository.getBudgetStatusResult()
    }

    val budgetName by lazy {
        repository.getBudgetCategories()
    }

    val status by lazy {
        repository.getEmployees()
    }
}
