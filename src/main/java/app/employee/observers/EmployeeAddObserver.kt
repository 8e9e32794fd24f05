/*
 * Handles the schedule list result for EmployeeAddActivity. It hides the loading overlay and shows
 * an error dialog when the resource has an errorMessage. Otherwise it replaces activity.schedules
 * with the returned list.
 */
package app.employee.observers

import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import androidx.lifecycle.Observer

class EmployeeAddObserver<T>(private val activity: EmployeeAddActivity): Observer<T?> {
    override fun onChanged(t: T?) {
        @Suppress("UNCHECKED_CAST")
        val resource = t as Resource<List<ScheduleResponse>?>?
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
            // Clearing first keeps repeated deliveries from stacking entries; a success that
            // carries only a message and no data leaves schedules empty.
            activity.schedules.clear()
            activity.schedules.addAll(
                resource?.data ?: listOf())
        }
    }
}
