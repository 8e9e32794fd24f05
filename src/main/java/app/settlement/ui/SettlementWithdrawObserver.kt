/*
 * Observes the withdrawal request result for SettlementListActivity. If UiHelpers.getTextFromUnit
 * returns null, a non-empty error opens a dismissible error dialog. Otherwise a non-cancelable
 * success dialog is shown with a SuccessDialogListener that carries a WithdrawDialogListener built
 * on this observer.
 */
package app.settlement.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementWithdrawResponse
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity

class SettlementWithdrawObserver<T>(
    val activity: SettlementListActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val res = t as Resource<*>
        val pbl = activity.findViewById<RelativeLayout>(R.id.loadingRl)

        UiHelpers.getTextFromUnit(pbl, "loadingRl", pbl, res) ?: run {
            val response = res.data as SettlementWithdrawResponse?
            if (response?.error != "") {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(response?.error ?: "")
                builder.setCancelable(true)
                builder.setNegativeButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // A null success message is shown as an empty string.
                val successMsg = response!!.success ?: ""

                val listener = WithdrawDialogListener(this)

                // setCancelable(false) stops the back key or an outside tap from closing the
                // dialog, leaving the close button as the way out.
                UiHelpers.showDialogWithItemE(AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(successMsg)
                    .setCancelable(false), activity.getString(R.string.close), SuccessDialogListener(activity, R.string.success, successMsg, listener))
            }
        }
    }
}
