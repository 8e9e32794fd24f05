/*
 * Sends an update for the dashboard's wallet, keeping its number and name, with a balance computed
 * from two shared counters.
 */
package app.cashflow.wallet

import android.view.View
import co.evnero.bosscompany.data.response.CashFlowDashboard
import kotlin.jvm.internal.Ref

class UpdateWalletClickListener(
    val presenter: BackgroundHolder,
    val dashboard: CashFlowDashboard,
    val selectedIndex: Ref.IntRef,
    val wallets: List<*>,
    val balanceOffset: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The counters are read at click time. With 3 wallets, selectedIndex 2 and offset 5, the
        // value sent is 3*2+5 = 11.
        val currentBalance = wallets.size * selectedIndex.element + balanceOffset.element

        presenter.listener.updateWallet(
            dashboard.cashFlowWalletNo,
            dashboard.walletName,
            currentBalance.toString()
        )
    }

}
