/*
 * Observes a Resource whose data is a String collection for KpiReportsFilterActivity. setGone runs
 * on loadingRl before the response is checked, and an error message is shown in a cancelable
 * dialog with a close button.
 */
package app.kpi.reports.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity

class FilterResultObserver<T>(private val activity: KpiReportsFilterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Emissions with neither data nor error are skipped, as are null emissions.
        if (response != null && (response.data != null || response.error != null)) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg == null) {
                val list = response.data as Collection<String>?
                if (!list.isNullOrEmpty()){
                    ArrayList(list)
                }
            } else {
                // The positive button has a null listener, so pressing it only dismisses the
                // dialog.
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
