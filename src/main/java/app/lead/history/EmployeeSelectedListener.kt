/*
 * Writes the employee picked in the handover spinner into the dialog fragment's employeeNo, which
 * the Save button checks later.
 */
package app.lead.history

import android.view.View
import android.widget.AdapterView
import app.ui.filter.EmployeeAdapter

class EmployeeSelectedListener(private val employeeListener: HandoverEmployeesObserver,
                               private val employeeAdapter: EmployeeAdapter) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // Position 0 is the placeholder with number "-1", so picking it resets the choice to a
        // value that Save rejects.
        employeeListener.dialog.employeeNo = employeeAdapter.employees[pos].employeeNo!!
    }
}
