/*
 * Observes the withdrawal list request for SettlementWithdrawActivity. When
 * UiHelpers.getTextFromUnit returns null for the result, a non-empty error opens a dialog.
 * Otherwise the returned items replace both withdrawItems and withdrawItemsCopy and the list is
 * redrawn.
 */
package app.settlement.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementWithdrawResponse
import co.evnero.bosscompany.module.invoice.settlement.SettlementWithdrawActivity

class WithdrawListObserver<T>(
    val activity: SettlementWithdrawActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val res = t as Resource<*>
        val pbl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        UiHelpers.getTextFromUnit(pbl, "loadingRl", pbl, res) ?: run {
            // A null response compares unequal to "" and goes to the error dialog with an empty
            // message, which is what lets the else branch use !!.
            val response = res.data as SettlementWithdrawResponse?
            if (response?.error != "") {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(response?.error ?: "")
                builder.setCancelable(true)
                builder.setNegativeButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // A null data field leaves both lists and the screen as they were.
                response!!.data?.let {
                    activity.withdrawItems.clear()
                    activity.withdrawItemsCopy.clear()
                    activity.withdrawItems.addAll(it)
                    activity.withdrawItemsCopy.addAll(it)

                    activity.showWithdrawItems()
                }
            }
        }
    }
}
