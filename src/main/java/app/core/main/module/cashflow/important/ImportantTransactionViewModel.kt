/*
 * The history LiveData is taken from the repository on first access and kept for the view model's
 * life.
 */
package app.core.main.module.cashflow.important

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository

/** The transactions marked important. */
class ImportantTransactionViewModel(val repository: CashFlowRepository) : ViewModel() {
    val resultLiveData by lazy { repository.getCashFlowTransactionHistory() }
}
