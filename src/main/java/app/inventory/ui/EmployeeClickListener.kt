/*
 * Handles a choice in the employee dialog. The label at index which in the activity's arrayAdapter
 * goes into employeeTv, and the id at that index in employeeIds becomes activity.employeeNo.
 */
package app.inventory.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity

class EmployeeClickListener(
    private val activity: ChangeStatusActivity,
    private val employeeIds: ArrayList<String>
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.employeeTv).text = activity.arrayAdapter.getItem(which)
        // Relies on employeeIds being in the same order as the adapter's items.
        activity.employeeNo = employeeIds[which]
        dialog!!.dismiss()
    }
}
