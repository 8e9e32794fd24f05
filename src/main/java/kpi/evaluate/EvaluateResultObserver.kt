/*
 * Reacts to each evaluation submission result. It hides the loading overlay, then shows an error
 * dialog, or on success shows a toast and closes the activity.
 */
package kpi.evaluate

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.EvaluateKpiResponse
import co.evnero.bosscompany.module.kpi.evaluate.EvaluateKpiActivity

class EvaluateResultObserver(private val activity: EvaluateKpiActivity) : Observer<Resource<*>> {
    override fun onChanged(it: Resource<*>?) {
        // Runs before any check, so the overlay is hidden whatever the outcome, even for null.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (it != null) {
            // Emissions with neither data nor message set are ignored apart from hiding the
            // overlay.
            if (it.data != null || it.message != null) {
                val errorMessage = it.errorMessage
                // A resource-level errorMessage takes precedence over any error inside the
                // response body.
                if (errorMessage != null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(errorMessage)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    val result = it.data as EvaluateKpiResponse?
                    val error = result?.error
                    // Null and empty body errors both count as success.
                    if (error != null && error != "") {
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error))
                            .setMessage(error)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .show()
                    } else {
                        // Shows the response's success text before closing the activity.
                        Toast.makeText(activity, result?.success, Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                }
            }
        }
    }
}
