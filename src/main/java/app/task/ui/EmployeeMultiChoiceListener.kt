/*
 * Keeps the fragment's parallel additional-employee lists in step with the multi-choice dialog,
 * adding an entry on tick and removing it on untick.
 */
package app.task.ui

import android.content.DialogInterface

class EmployeeMultiChoiceListener(private val form: AddTaskFragment, check: BooleanArray) :
        DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        if (isChecked) {
            form.employeeNos.add(form.employees[which].employeeNo.orEmpty())
            form.employeeNames.add(form.employees[which].employeeName.orEmpty())
        } else {
            // Names are kept at the same index as their employee numbers
            form.employeeNames.removeAt(form.employeeNos.indexOf(form.employees[which].employeeNo))
            // This runs after the name removal, because indexOf needs the number still present.
            form.employeeNos.remove(form.employees[which].employeeNo.orEmpty())
        }
    }
}
