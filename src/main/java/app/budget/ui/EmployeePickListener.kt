/*
 * Handles a choice from the employee dialog: it shows the chosen label, records the matching
 * employee number, then closes the dialog.
 */
package app.budget.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetManageActivity

class EmployeePickListener(private val activity: BudgetManageActivity, val list: ArrayList<*>) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.apply {
            findViewById<TextView>(R.id.employeeTv).text = arrayAdapter.getItem(which)

            // Relies on list sharing indexes with arrayAdapter and holding Strings.
            employeeNo = list[which] as String

            dialog.dismiss()
        }
    }

}
