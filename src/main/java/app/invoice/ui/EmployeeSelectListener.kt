/*
 * Handles a pick in the employee choice dialog. The adapter item at the picked position becomes
 * the shown employee name, and the ID at the same index becomes employeeNo, so both lists must
 * line up index for index.
 */
package app.invoice.ui

import android.content.DialogInterface
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity

class EmployeeSelectListener(
    private val activity: InvoiceClientManageActivity,
    private val adapter: ArrayAdapter<String>,
    private val employeeIds: List<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.employeeNameTv).text = adapter.getItem(which)
        activity.employeeNo = employeeIds[which]
        dialog?.dismiss()
    }
}
