/*
 * Receives an employee-list result on the insert-log screen and hides the loading overlay. It then
 * shows any error message in a dialog or stores the list as activity.employees. The value is cast
 * to Resource<List<Employee>>, so the observed LiveData must emit that type.
 */
package app.insertlog

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.insertlog.InsertLogActivity

class LeaveTypesObserver<T>(private val activity: InsertLogActivity) : Observer<T> {
    override fun onChanged(value: T) {
        val response: Resource<List<Employee>>? = value as Resource<List<Employee>>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null) {
            // A response with neither data nor message only hides the overlay and leaves employees
            // unchanged. A successful response with null data also leaves employees as they were.
            if (response.data != null || response.message != null) {
                if (response.getErrorMessage() != null) {
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(response.getErrorMessage()!!)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                            )
                        setCancelable(true)
                    }.show()
                } else {
                    response.data?.let {
                        activity.employees = it
                    }
                }
            }
        }
    }

}
