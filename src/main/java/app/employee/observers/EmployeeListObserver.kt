/*
 * Applies the employee list result to EmployeeActivity. Errors show a dialog, and a successful
 * list is split into all, active and inactive lists before the screen is refreshed. On success it
 * then shows the loading overlay again and asks the repository to load the employee quota, so that
 * request starts only after the list has arrived.
 */
package app.employee.observers

import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.employee.EmployeeActivity
import androidx.lifecycle.Observer

class EmployeeListObserver<T>(private val activity: EmployeeActivity): Observer<T?> {
    override fun onChanged(t: T?) {
        @Suppress("UNCHECKED_CAST")
        val resource = t as Resource<List<Employee>?>?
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
            resource?.data?.let { employees ->
                activity.allEmployees.clear()
                activity.activeEmployees.clear()
                activity.inactiveEmployees.clear()

                activity.allEmployees.addAll(employees)
                // Only an isNonActive that is exactly empty counts as active; any other value,
                // null included, goes to inactive.
                activity.activeEmployees.addAll(employees.filter { it.isNonActive == "" })
                activity.inactiveEmployees.addAll(employees.filter { it.isNonActive != "" })

                activity.refreshLists()
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                activity.viewModel.repository.loadEmployeesLeft()
            }
        }
    }
}
