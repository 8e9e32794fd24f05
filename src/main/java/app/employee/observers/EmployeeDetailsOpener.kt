/*
 * Opens EmployeeDetailsActivity for a tapped employee and passes the employee and the activity's
 * employeeLeft as JSON extras. Until employeeLeft has been loaded, it only shows a toast.
 */
package app.employee.observers

import android.content.Intent
import android.widget.Toast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.employee.EmployeeActivity
import co.evnero.bosscompany.module.employee.EmployeeDetailsActivity
import com.google.gson.Gson

class EmployeeDetailsOpener(private val activity: EmployeeActivity) : (Employee) -> Unit {
    override fun invoke(employee: Employee) {
        if (activity.employeeLeft == null) {
            Toast.makeText(activity, R.string.retrieving_data_failed_please_refresh, Toast.LENGTH_SHORT).show()
        } else {
            Intent(activity, EmployeeDetailsActivity::class.java).also {
                it.putExtra("employee", Gson().toJson(employee))
                it.putExtra("employeeLeft", Gson().toJson(activity.employeeLeft))
            }.run {
                // Intent(this) copies the prepared intent, extras included, and that copy is the
                // one started.
                activity.startActivity(Intent(this))
            }
        }
    }
}
