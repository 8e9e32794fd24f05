package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class AmountSummaryViewModel(val repository: BudgetRepository) : ViewModel() {
    val usedTotal by lazy {
        repository.getBudgetSubmitResult()
    }

    val remainingTotal by lazy {
        repository.getBudgetDeleteResult()
    }
}
