/*
 * Handles a tap on an employee row: flips the checkbox by hand, toggles the employee number in the
 * adapter's selection and reports the list.
 */
package app.crm.leadlist.filter

import android.view.View
import co.evnero.bosscompany.data.response.Employee

class EmployeeItemClickListener(private val adapter: EmployeeListAdapter, private val holder: EmployeeListAdapter.EmployeeViewHolder, private val employee: Employee) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.checkBox.isChecked = !holder.checkBox.isChecked

        if (adapter.selectedNos.contains(employee.employeeNo))
            adapter.selectedNos.remove(employee.employeeNo)
        else
            adapter.selectedNos.add(employee.employeeNo!!)

        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
