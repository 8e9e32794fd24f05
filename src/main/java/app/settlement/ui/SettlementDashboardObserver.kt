/*
 * Observes settlement resources for the dashboard activity and updates its screen. Each emitted
 * value is cast to Resource<SettlementResponse>, and the handler acts only when getTextFromUnit,
 * given the loading layout and the resource, returns null. It then either shows the response's
 * error in a dialog or fills the balance, the settlement total and the transaction list held by
 * the activity.
 */
package app.settlement.ui

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.util.UiHelpers.getTextFromUnit
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementResponse
import co.evnero.bosscompany.module.invoice.settlement.SettlementDashboardActivity

class SettlementDashboardObserver<T>(val dashboardActivity: SettlementDashboardActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val result = t as Resource<SettlementResponse>

        if (getTextFromUnit<RelativeLayout?, Resource<SettlementResponse>>(
                dashboardActivity.findViewById(R.id.loadingRl),
                result,
            ) == null
        ) {
            val response = result.data as SettlementResponse?
            val resultError = response?.error ?: ""
            // Any non-empty error string shows a dialog and skips the data update.
            if (resultError != "") {
                val builder = AlertDialog.Builder(dashboardActivity)
                val content = response?.error ?: ""
                builder
                    .setTitle(dashboardActivity.getString(R.string.request_error))
                    .setMessage(content)
                    .setCancelable(true)
                    .setPositiveButton(dashboardActivity.getString(R.string.close), null)
                val dialog = builder.create()

                dialog.show()
            } else {
                val data = (result.data as SettlementResponse).data
                // When data is null, nothing on screen changes.
                if (data != null) {
                    dashboardActivity.findViewById<TextView>(R.id.balanceTv).text =
                        ExportUtils.formatAmount(dashboardActivity, data.balance ?: "0")
                    dashboardActivity.findViewById<TextView>(R.id.settlementTv).text =
                        ExportUtils.formatAmount(dashboardActivity, data.settlement ?: "0")

                    // The list is cleared and refilled in place, and a null dataTrx leaves it
                    // empty.
                    dashboardActivity.settlementList.clear()
                    dashboardActivity.settlementList.addAll(data.dataTrx ?: listOf())

                    dashboardActivity.adapter.notifyDataSetChanged()
                    // The empty image and the list swap visibility based on the adapter's item
                    // count: for example, zero rows shows the image and hides the RecyclerView.
                    if (dashboardActivity.adapter.itemCount == 0) {
                        dashboardActivity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                        dashboardActivity.findViewById<RecyclerView>(R.id.settlementRv).setGone()
                    } else {
                        dashboardActivity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                        dashboardActivity.findViewById<RecyclerView>(R.id.settlementRv).makeVisible()
                    }
                }
            }
        }
    }
}
