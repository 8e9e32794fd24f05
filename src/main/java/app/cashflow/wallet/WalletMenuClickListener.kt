/*
 * Builds a new popup anchored at the clicked view on each click. Delete and transfer go straight
 * to the action listener with this wallet. Rename swaps the wallet view for the rename form and
 * wires that form's cancel and save buttons.
 */
package app.cashflow.wallet

import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.PopupMenu
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard

/**
 * Opens wallet actions from the wallet menu button.
 * The presenter supplies the context and the action listener; [dashboard] is the wallet
 * the actions apply to.
 */
class WalletMenuClickListener(
    val presenter: BackgroundHolder,
    val view: View,
    val dashboard: CashFlowDashboard
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The anchor must be non-null, since !! throws on a null clicked view.
        val popup = PopupMenu(presenter.context, v!!)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.itemDelete -> {
                    presenter.listener.deleteWallet(dashboard)
                }
                R.id.itemRename -> {
                    presenter.listener.showRenameWallet()

                    view.findViewById<ConstraintLayout>(R.id.viewWalletLayout)
                        .setGone()
                    view.findViewById<ConstraintLayout>(R.id.renameWalletLayout)
                        .makeVisible()

                    // These listeners are set each time Rename is chosen and replace any earlier
                    // ones on the same buttons.
                    view.findViewById<Button>(R.id.renameWalletCancelBt)
                        .setOnClickListener(
                            RenameWalletCancelClickListener(presenter, this.view)
                        )
                    view.findViewById<Button>(R.id.renameWalletSaveBt)
                        .setOnClickListener(
                            RenameWalletSaveClickListener(
                                presenter, this.view, dashboard
                            )
                        )
                }
                R.id.itemWalletMutation -> {
                    presenter.listener.openWalletMutation(dashboard.cashFlowWalletNo)
                }
            }

            // Every item, including an id matched by no branch, returns true, so each click counts
            // as handled.
            return@setOnMenuItemClickListener true
        }
        popup.inflate(R.menu.menu_popup_cashflow_wallet)
        // END gravity aligns the popup with the anchor's end edge.
        popup.gravity = Gravity.END
        popup.show()
    }

}
