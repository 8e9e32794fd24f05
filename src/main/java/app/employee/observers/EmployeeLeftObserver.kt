package app.employee.observers

import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.module.employee.EmployeeActivity
import i4.b.c.j
import i4.q.p

class EmployeeLeftObserver<T>(private val activity: EmployeeActivity): p<T?> {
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
                val builder = j.a(activity)
                val params = builder.a
                params.e = activity.getString(R.string.request_error)
                params.g = errorMessage
                params.n = true
                builder.j(activity.getString(R.string.close), null)
                builder.a().show()
            } else {
                isSuccess = true
            }
        }

        if (isSuccess) {
            resource?.data?.let { employeeLeft ->
                if (employeeLeft.error != null) {
                    val error = employeeLeft.error
                        ?: activity.getString(R.string.retrieving_data_failed_please_refresh)
                    val builder = j.a(activity)
                    val params = builder.a
                    params.e = activity.getString(R.string.request_error)
                    params.g = error
                    params.n = true
                    builder.j(activity.getString(R.string.close), null)
                    builder.a().show()
                } else {
                    activity.employeeLeft = employeeLeft
                    activity.findViewById<ProgressBar>(R.id.progressBar).max = employeeLeft.employeeLeft?.toInt() ?: 0

                    activity.findViewById<ProgressBar>(R.id.progressBar).progress =
                        if ((employeeLeft.existEmployee?.toInt() ?: 0) > (employeeLeft.employeeLeft?.toInt() ?: 0)) {
                            employeeLeft.employeeLeft?.toInt() ?: 0
                        }
                        else {
                            employeeLeft.existEmployee?.toInt() ?: 0
                        }

                    activity.findViewById<TextView>(R.id.registeredTv).text = employeeLeft.existEmployee
                    activity.findViewById<TextView>(R.id.availableTv).text = ((employeeLeft.employeeLeft?.toInt() ?: 0) - (employeeLeft.existEmployee?.toInt() ?: 0)).toString()
                    activity.findViewById<TextView>(R.id.nonActiveTv).text = employeeLeft.existEmployeeNonActive
                }
            }
        }
    }
}
