/*
 * Wallet actions raised by click listeners, carrying wallet data as numbers, names and balances.
 * createWallet takes the balance as BigDecimal, while updateWallet takes it as text.
 */
package app.cashflow.wallet

import co.evnero.bosscompany.data.response.CashFlowDashboard
import java.math.BigDecimal

interface WalletActionListener {

    fun showCreateWallet()

    fun deleteWallet(dashboard: CashFlowDashboard)

    fun showRenameWallet()

    fun updateWallet(walletNo: String, walletName: String, walletBalance: String)

    fun openWalletMutation(walletNo: String)

    fun showWalletView()

    fun createWallet(walletNo: String, walletName: String, walletBalance: BigDecimal)

}
