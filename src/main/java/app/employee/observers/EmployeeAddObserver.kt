package app.employee.observers

import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Schedule
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import i4.b.c.j
import i4.q.p

class EmployeeAddObserver<T>(private val activity: EmployeeAddActivity): p<T?> {
    override fun onChanged(t: T?) {
        @Suppress("UNCHECKED_CAST")
        val resource = t as Resource<List<Schedule>?>?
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
            activity.schedules.clear()
            activity.schedules.addAll(
                resource?.data ?: listOf())
        }
    }
}
