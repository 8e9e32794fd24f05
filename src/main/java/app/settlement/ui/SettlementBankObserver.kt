/*
 * Observes the bank list request for SettlementListActivity. When UiHelpers.getTextFromUnit
 * returns null for the result, a non-empty error is shown in a dialog. Otherwise the returned
 * banks replace the activity's bankDataList.
 */
package app.settlement.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankResponse
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity

class SettlementBankObserver<T>(
    private val activity : SettlementListActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val res = t as Resource<*>
        val pbl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        UiHelpers.getTextFromUnit(pbl, "loadingRl", pbl, res) ?: run {
            // A null response also fails the empty-error test below, because null is not equal to
            // "". It then shows the error dialog with an empty message, which is why the else
            // branch can use !!.
            val response = res.data as SettlementBankResponse?
            if (response?.error != "") {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(response?.error ?: "")
                builder.setCancelable(true)
                builder.setNegativeButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                response!!.data?.let {
                    activity.bankDataList.clear()
                    activity.bankDataList.addAll(it)
                }
            }
        }
    }
}
