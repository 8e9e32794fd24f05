/*
 * Handles the two buttons of a wallet card's rename form, both reaching the wallet callbacks
 * through the adapter's listener. Save passes the wallet number, the new name and the unchanged
 * background number to updateWallet; cancel swaps the layouts back and calls showWalletView.
 */
package app.cashflow.wallet

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard

/** Saves the wallet's new name (a blank one is refused), keeping its design. */
class RenameWalletSaveClickListener(
    val presenter: BackgroundHolder,
    val view: View,
    val dashboard: CashFlowDashboard
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Trimmed before the check: " Cash " is saved as "Cash", and an all-space name shows the
        // toast and calls nothing.
        val name = view.findViewById<EditText>(R.id.renameWalletFieldEt).text.toString().trim()
        if (name.isBlank()) {
            Toast.makeText(presenter.context, R.string.please_fill_in_the_wallet_name, Toast.LENGTH_SHORT).show()
            return
        }
        presenter.listener.updateWallet(dashboard.cashFlowWalletNo, name, dashboard.cashFlowWalletBackgroundNo)
    }
}

/** Leaves renaming: the card shows again. */
class RenameWalletCancelClickListener(
    val presenter: BackgroundHolder,
    val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.findViewById<ConstraintLayout>(R.id.renameWalletLayout).setGone()
        view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).makeVisible()
        presenter.listener.showWalletView()
    }
}
