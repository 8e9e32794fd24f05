/*
 * Exposes the repository's request result as one lazy property, fetched on first read.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetPlanViewModel(val repository: BudgetRepository) : ViewModel() {
    val plans by lazy {
        repository.getBudgetRequestResult()
    }
}
