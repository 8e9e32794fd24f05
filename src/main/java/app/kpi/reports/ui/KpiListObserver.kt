/*
 * Handles a Resource holding a single KpiList for KpiReportsFilterActivity. It passes the KpiList
 * to showExportDialog as kpiDetail, or shows the error message in a cancelable alert dialog.
 */
package app.kpi.reports.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity

class KpiListObserver<T>(private val activity: KpiReportsFilterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Emissions with neither data nor error are ignored.
        if (response != null && (response.data != null || response.error != null)) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg == null) {
                // There is no null check here. If error is set but getErrorMessage returns null,
                // showExportDialog receives a null kpiDetail.
                val kpiResult = response.data as KpiList?
                KpiReportsFilterActivity.showExportDialog(activity, kpiDetail = kpiResult)
            } else {
                val builder = AlertDialogBuilder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(errorMsg)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            }
        }
    }
}
