/*
 * Turns a tap in the wallet list dialog into the transaction's wallet number and label.
 */
package co.evnero.bosscompany.module.cashflow.transaction

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R

/** The wallet picked from the wallet list becomes the transaction's wallet. */
class WalletSelectListener(private val activity: CashFlowTransactionActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog's index is applied to getWallets(), so that list must be the same, in the
        // same order, as the one the dialog was built from.
        val wallet = activity.viewModel.getWallets()[which]
        activity.selectedWallet = wallet.cashFlowWalletNo
        activity.findViewById<TextView>(R.id.transactionWalletTv).text = wallet.walletName
        dialog.dismiss()
    }
}
