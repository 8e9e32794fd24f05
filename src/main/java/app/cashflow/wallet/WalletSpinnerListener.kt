package app.cashflow.wallet

import android.view.View
import android.widget.AdapterView

/** 
 * Updates the target wallet when the user selects a different item.
 * The adapter/dialog references give access to the wallet list and current selection state.
 */
class WalletSpinnerListener(
    val dialog: CashFlowMutationDialog,
    val adapter: WalletSpinnerAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        dialog.walletNo = adapter.wallets[pos]?.cashFlowWalletNo
        dialog.updateSaveButtonState()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
