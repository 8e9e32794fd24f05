/*
 * Observes the employee list request for the client screen, hiding loading and showing any error
 * message. A successful non-empty list replaces the activity's employees, while null or empty data
 * returns with no change, so the previous employees stay in place.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity

class EmployeeListObserver<T>(
    private val activity: InvoiceClientManageActivity

) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<List<Employee>>
        activity.hideLoading()
        if (response.errorMessage != null) {
            activity.showError(response.errorMessage ?: "Failure get employee")
        } else {
            val data = response.data ?: return
            if (data.isNotEmpty()) {
                activity.employees.clear()
                activity.employees.addAll(data)
            }
        }
    }
}
