/*
 * Fills the handover dialog's target-employee spinner from the lead-details result, or shows an
 * error alert when the request failed. Either way it first hides the loading overlay, and a null
 * resource does nothing else.
 */
package app.lead.history

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.ui.filter.EmployeeAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class HandoverEmployeesObserver(val dialog: HandoverDialogFragment) : Observer<Resource<*>?> {
    override fun onChanged(data: Resource<*>?) {
        dialog.loadingRl.visibility = View.GONE

        if (data != null) {
            if (data.getErrorMessage() != null) {
                val context = dialog.requireContext()
                val message = data.getErrorMessage()!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            } else {
                // The cast result is copied into a new list, so inserting the placeholder leaves
                // the source collection unchanged; data must be non-null here.
                dialog.employees = ArrayList(data.data!! as Collection<Employee>)
                // Placeholder entry shown before an employee is picked
                dialog.employees.add(0, Employee("-1", dialog.getString(R.string.select_one)))

                val employeeAdapter = EmployeeAdapter(
                    dialog.requireContext(),
                    android.R.layout.simple_spinner_item,
                    dialog.employees
                )
                employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                dialog.targetEmpSpinner.adapter = employeeAdapter

                // Passing this observer gives the selection listener a path back to the fragment
                // through its dialog field.
                dialog.targetEmpSpinner.onItemSelectedListener = EmployeeSelectedListener(this, employeeAdapter)
            }
        }
    }
}
