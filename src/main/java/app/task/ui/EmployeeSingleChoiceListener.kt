/*
 * Applies a tap in the single-choice employee dialog: the index picks the employee from
 * fragment.employees, who becomes the task's main employee.
 */
package app.task.ui

import android.content.DialogInterface

class EmployeeSingleChoiceListener(private val fragment: AddTaskFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val empNo = fragment.employees[which].employeeNo.orEmpty()
        val empName = fragment.employees[which].employeeName.orEmpty()

        fragment.setEmployee(empNo, empName)
    }
}
