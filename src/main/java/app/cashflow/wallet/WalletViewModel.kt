package app.cashflow.wallet

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly

/**
 * Exposes the cash flow repository's mutation result streams to the wallet mutation dialog.
 */
class WalletViewModel(
    val cashFlowRepository: CashFlowRepository
) : ViewModel() {

    val walletsLiveData by lazy {
        cashFlowRepository.rejectCashFlow().newValuesOnly()
    }

    val mutationLiveData by lazy {
        cashFlowRepository.observeSubmitState().newValuesOnly()
    }
}
