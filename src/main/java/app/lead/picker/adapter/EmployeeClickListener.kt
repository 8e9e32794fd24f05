/*
 * Tap handler that makes the tapped employee the adapter's selection, then passes it to the
 * adapter's listener.
 */
package app.lead.picker.adapter

import android.view.View
import co.evnero.bosscompany.data.response.Employee

class EmployeeClickListener(
        val adapter: EmployeeAdapter,
        val employee: Employee
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedEmployee = employee
        adapter.listener.onEmployeeSelected(employee)
    }
}
