/*
 * Applies the employee quota result to EmployeeActivity. After hiding the loading overlay, it
 * shows a dialog for a request errorMessage or for an error inside the EmployeeLeft body.
 * Otherwise it stores the body on activity.employeeLeft, which EmployeeDetailsOpener needs before
 * it opens details. It then fills the progress bar and the registered, available and non-active
 * counters.
 */
package app.employee.observers

import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.module.employee.EmployeeActivity
import androidx.lifecycle.Observer

class EmployeeLeftObserver<T>(private val activity: EmployeeActivity): Observer<T?> {
    override fun onChanged(t: T?) {
        @Suppress("UNCHECKED_CAST")
        val resource = t as Resource<EmployeeLeft?>?
        var isSuccess = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Only a response carrying data or a message is handled
        if (resource != null
            && (resource.data != null || resource.message != null)
        ) {
            val errorMessage = resource.errorMessage
            // Check if Response is not successful
            if (errorMessage != null) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                isSuccess = true
            }
        }

        if (isSuccess) {
            // A success whose data is null does nothing further, so the earlier screen values stay
            // in place.
            resource?.data?.let { employeeLeft ->
                if (employeeLeft.error != null) {
                    val error = employeeLeft.error
                        ?: activity.getString(R.string.retrieving_data_failed_please_refresh)
                    val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(error)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // Stored only on this branch, so an error body leaves any earlier employeeLeft
                    // untouched.
                    activity.employeeLeft = employeeLeft
                    // Max is set before progress because ProgressBar clamps progress to its
                    // current max; a null count is treated as 0.
                    activity.findViewById<ProgressBar>(R.id.progressBar).max = employeeLeft.employeeLeft?.toInt() ?: 0

                    activity.findViewById<ProgressBar>(R.id.progressBar).progress =
                        if ((employeeLeft.existEmployee?.toInt() ?: 0) > (employeeLeft.employeeLeft?.toInt() ?: 0)) {
                            employeeLeft.employeeLeft?.toInt() ?: 0
                        }
                        else {
                            employeeLeft.existEmployee?.toInt() ?: 0
                        }

                    activity.findViewById<TextView>(R.id.registeredTv).text = employeeLeft.existEmployee
                    // Available is the limit minus the existing count and can go negative: a limit
                    // of 10 with 12 existing gives -2, and with 3 existing gives 7.
                    activity.findViewById<TextView>(R.id.availableTv).text = ((employeeLeft.employeeLeft?.toInt() ?: 0) - (employeeLeft.existEmployee?.toInt() ?: 0)).toString()
                    activity.findViewById<TextView>(R.id.nonActiveTv).text = employeeLeft.existEmployeeNonActive
                }
            }
        }
    }
}
