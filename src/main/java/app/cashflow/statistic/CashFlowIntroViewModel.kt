package app.cashflow.statistic

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly

/** The first-use sheet: creates the first wallet and tells when it is there. */
class CashFlowIntroViewModel(val cashFlowRepository: CashFlowRepository) : ViewModel() {
    val setCashFlowBudget by lazy { cashFlowRepository.cancelCashFlow().newValuesOnly() }
}
