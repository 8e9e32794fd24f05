/*
 * Bridges a row's click to a callback, passing along the Employee captured when the listener was
 * created.
 */
package app.employee.list

import android.view.View
import co.evnero.bosscompany.data.response.Employee

class EmployeeClickListener(private val onEmployeeSelected: (Employee) -> Unit, private val employee: Employee) : View.OnClickListener {

    override fun onClick(v: View) {
        onEmployeeSelected(employee)
    }
}
