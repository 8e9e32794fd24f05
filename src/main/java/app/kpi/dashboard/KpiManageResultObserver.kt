/*
 * Handles the save response of the KPI manage screen. It hides the loading overlay and shows any
 * transport error message, then checks the response's own error field. A non-empty error keeps the
 * screen open and shows a dialog. Otherwise it toasts the success text, returns the response data
 * serialized with the activity's Gson under "kpiList_update" with RESULT_OK, and finishes the
 * activity.
 */
package app.kpi.dashboard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponseKpi
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity

class KpiManageResultObserver(private val activity: KpiManageActivity) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val result = data as Resource<StatusResponseKpi>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.visibility = View.GONE
        // doNext is false for a null result, for a result with neither data nor message, and after
        // an error dialog.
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
            val statusResponse = result?.data
            // An empty-string error counts as success, so "" and null both take the finishing
            // path.
            if (statusResponse?.error != null && statusResponse.error != "") {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(statusResponse.error!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
            } else {
                Toast.makeText(activity, statusResponse?.success, Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.putExtra("kpiList_update", activity.gson.toJson(statusResponse?.data))
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
