/*
 * Handles a tap on an employee row: it first passes the employee to the adapter's callback, then
 * inverts the row's filterCb, so the callback runs before the checkbox shows the change.
 */
package clocking.filter.adapter

import android.view.View
import android.widget.CheckBox
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class EmployeeClickListener(private val holder: EmployeeAdapter.EmployeeViewHolder, private val listener: (employee: Employee) -> Unit, private val employee: Employee) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(employee)

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = !holder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked
    }
}
