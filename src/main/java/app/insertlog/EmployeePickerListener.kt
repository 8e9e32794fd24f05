/*
 * Handles a tap in the employee picker. It shows the label from the activity's shared arrayAdapter
 * in the employee text view, stores employeeItems at the same position as employeeUsername and
 * closes the dialog.
 */
package app.insertlog

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import java.util.ArrayList

class EmployeePickerListener(private val activity: InsertLogActivity,
                           private val employeeItems: ArrayList<String?>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        activity.findViewById<TextView>(R.id.employeeTv).text = activity.arrayAdapter.getItem(position)
        // The same position indexes both lists, so employeeItems must follow the adapter's order.
        activity.employeeUsername = employeeItems.get(position)

        dialog?.dismiss()
    }

}
