/*
 * Observes the settlement list request for SettlementListActivity. When UiHelpers.getTextFromUnit
 * returns null for the result, a non-empty error opens a dialog. Otherwise the transactions refill
 * both trxItems and trxItemsCopy and the list is redrawn. The settlement amount then decides
 * whether the withdraw button shows.
 */
package app.settlement.ui

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementResponse
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity

class SettlementListObserver<T>(
    private val activity : SettlementListActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val res = t as Resource<*>
        val pbl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        UiHelpers.getTextFromUnit(pbl, "loadingRl", pbl, res) ?: run {
            // A null response compares unequal to "" and lands in the error branch, so the else
            // branch only runs with a non-null response.
            val response = res.data as SettlementResponse?
            if (response?.error != "") {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(response?.error ?: "")
                builder.setCancelable(true)
                builder.setNegativeButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                response!!.data?.let {
                    activity.trxItems.clear()
                    activity.trxItemsCopy.clear()
                    // Both lists get the same transactions, and a null dataTrx leaves both empty.
                    activity.trxItems.addAll(it.dataTrx ?: listOf())
                    activity.trxItemsCopy.addAll(it.dataTrx ?: listOf())

                    activity.showTrxItems()

                    // A null settlement becomes "", which hides the withdraw button below.
                    activity.settlementAmount = it.settlement ?: ""
                    // The withdraw button is shown only when the status filter is 0 and the amount
                    // is not blank. For example, filter 0 with amount "   " hides it, and so does
                    // any other filter value.
                    if (activity.statusFilter == 0) {
                        if (activity.settlementAmount.isNotBlank() && activity.settlementAmount != ""){
                            activity.findViewById<TextView>(R.id.settlementListWithdrawTv).makeVisible()
                        }else{
                            activity.findViewById<TextView>(R.id.settlementListWithdrawTv).setGone()
                        }
                    }else{
                        activity.findViewById<TextView>(R.id.settlementListWithdrawTv).setGone()
                    }
                }
            }
        }
    }
}
