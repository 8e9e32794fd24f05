/*
 * Toggles one employee's number in the adapter's shared selection when the checkbox is tapped,
 * then reports the whole list.
 */
package app.crm.leadlist.filter

import android.view.View
import co.evnero.bosscompany.data.response.Employee

class EmployeeCheckClickListener(private val adapter: EmployeeListAdapter, private val employee: Employee) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.selectedNos.contains(employee.employeeNo))
            adapter.selectedNos.remove(employee.employeeNo)
        else
            adapter.selectedNos.add(employee.employeeNo!!)

        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
