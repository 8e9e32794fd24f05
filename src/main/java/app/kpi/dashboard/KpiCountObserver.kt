/*
 * Handles the KPI count response. It hides the loading overlay and shows an error dialog if the
 * response carries an error message. Otherwise it opens the intro dialog when all three counts
 * came back as empty strings. The dialog's listener reaches the activity through this observer to
 * reload the KPI list.
 */
package app.kpi.dashboard

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.kpi.intro.KpiIntroDialog
import app.network.api.Resource
import app.network.api.gone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiMasterCount
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity

class KpiCountObserver(val activity: KpiActivity) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val result = data as Resource<KpiMasterCount>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.gone()
        // doNext is false for a null result, for a result with neither data nor message, and after
        // an error dialog. Only the remaining case continues.
        val doNext = result?.run {
            when {
                this.data == null && this.message == null -> {
                    false
                }
                errorMessage != null -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                    false
                }
                else -> {
                    true
                }
            }
        } ?: false

        if (doNext) {
            val kpiCount = result!!.data
            // Only empty strings in all three counts trigger the intro; a value such as "0" in any
            // one of them does not.
            if (kpiCount != null &&
                kpiCount.indicatorCount == "" && kpiCount.periodCount == "" && kpiCount.templateCount == "") {
                val dialog = KpiIntroDialog()
                val simpleDataListener = KpiRetryListener(this)
                dialog.listener = simpleDataListener
                dialog.show(activity.supportFragmentManager, null)
            }
        }
    }
}
