/*
 * Holds one lazy property that takes the repository's budget dashboard result the first time it is
 * read.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.viewmodel.BudgetRepository

class BudgetCategoryViewModel(val repository: BudgetRepository) : ViewModel() {
    val categories by lazy {
        repository.getBudgetDashboard()
    }
}
