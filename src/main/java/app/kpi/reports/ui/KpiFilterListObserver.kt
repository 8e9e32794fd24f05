/*
 * Handles a Resource holding KpiAllEmployeePerPeriod results for KpiReportsFilterActivity. A null
 * or empty list triggers a short toast, a non-empty list is passed to showExportDialog, and an
 * error message is shown in a cancelable alert dialog. setGone on loadingRl runs first for any
 * emission that casts to Resource.
 */
package app.kpi.reports.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAllEmployeePerPeriod
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity

class KpiFilterListObserver<T>(private val activity: KpiReportsFilterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Only emissions carrying data or an error reach the branches below, and all others end
        // here.
        if (response != null && (response.data != null || response.error != null)) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg == null) {
                // The cast checks only that the runtime value is a List or null, and anything else
                // throws ClassCastException. Element types are not verified.
                val list = response.data as MutableList<KpiAllEmployeePerPeriod>?
                if (list.isNullOrEmpty())
                    Toast.makeText(
                        activity,
                        "There is no KPI in selected filter.",
                        Toast.LENGTH_SHORT
                    ).show()
                else
                    KpiReportsFilterActivity.showExportDialog(activity, kpiAllEmployeePerPeriod = list)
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
