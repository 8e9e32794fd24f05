/*
 * Keeps the dialog's selectedEmployees in step with the multi-choice employee picker, mapping each
 * clicked row position to the employee at that index.
 */
package app.news.detail

import android.content.DialogInterface

class EmployeeSelectListener(
    private val dialog: NewsPublishDialog,
    index: Int,
) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int, isChecked: Boolean) {
        if (isChecked) {
            dialog.selectedEmployees.add(dialog.employees[which])
        } else {
            // remove drops only the first element equal to this employee under Employee's equals.
            dialog.selectedEmployees.remove(dialog.employees[which])
        }
    }
}
