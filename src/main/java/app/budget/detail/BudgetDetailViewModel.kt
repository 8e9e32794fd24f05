package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetDetailViewModel(val repository: BudgetRepository) : ViewModel() {
    val budgetName by lazy {
        repository.getBudgetCategories()
    }

    val amount by lazy {
        repository.getBudgetResetResult()
    }

    val usedAmount by lazy {
        repository.getBudgetCancelResult()
    }

    val status by lazy {
        repository.getBudgetUpdateResult()
    }
}
