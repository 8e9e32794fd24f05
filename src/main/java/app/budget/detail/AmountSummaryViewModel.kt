/*
 * Exposes two repository results as lazy properties, each passed through newValuesOnly; the
 * repository is called only when a property is first read.
 */
package app.budget.detail

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.BudgetRepository

class AmountSummaryViewModel(val repository: BudgetRepository) : ViewModel() {
    val usedTotal by lazy {
        repository.getBudgetSubmitResult().newValuesOnly()
    }

    val remainingTotal by lazy {
        repository.getBudgetDeleteResult().newValuesOnly()
    }
}
