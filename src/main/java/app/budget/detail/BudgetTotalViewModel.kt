/*
 * Exposes the repository's usage result as one lazy property, fetched on first read.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetTotalViewModel(val repository: BudgetRepository) : ViewModel() {
    val totals by lazy {
        repository.getBudgetUsageResult()
    }
}
