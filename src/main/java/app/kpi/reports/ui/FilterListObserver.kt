/*
 * Receives a Resource carrying a KpiList collection for KpiReportsFilterActivity. A non-empty
 * result replaces the activity's kpiLists with a fresh ArrayList, while an error message opens a
 * cancelable dialog titled with request_error.
 */
package app.kpi.reports.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity
import co.evnero.bosscompany.data.response.KpiList

class FilterListObserver<T>(private val activity: KpiReportsFilterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // When both data and error are null the emission is skipped, though setGone on loadingRl
        // has already run.
        if (response != null && (response.data != null || response.error != null)) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg == null) {
                val list = response.data as Collection<KpiList>?
                if (!list.isNullOrEmpty())
                    activity.kpiLists = ArrayList(list)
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
