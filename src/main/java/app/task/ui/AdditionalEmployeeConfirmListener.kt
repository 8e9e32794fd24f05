/*
 * Handles the Save button of the additional-employee dialog. The selections were already written
 * to the fragment's lists while boxes were ticked, so this only updates the field's look: the
 * selection label when any remain, otherwise the grey empty state. It then closes the dialog.
 */
package app.task.ui

import android.content.DialogInterface
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.layout_add_task.*

class AdditionalEmployeeConfirmListener(private val fragment: AddTaskFragment, zs: BooleanArray) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (fragment.employeeNos.isNotEmpty()) {
            fragment.updateAdditionalEmployees(fragment.employeeNos, fragment.employeeNames)
        } else {
            fragment.employeeNos.clear()
            fragment.additionalEmployeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_primary, 0, 0, 0)
            fragment.additionalEmployeeTv.background = fragment.requireContext().getDrawable(R.drawable.background_background_grey)
            fragment.additionalEmployeeTv.text = ""
        }

        dialog.dismiss()
    }
}
