/*
 * Applies a pick from the employee dialog of AbsenceAddActivity: index which sets the name text
 * from arrayAdapter and employeeNo from names, so both must share one order.
 */
package app.absence.callback2

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceAddActivity

class NameDialogListener(
    private val activity: AbsenceAddActivity,
    private val names: ArrayList<String>
    ) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.a_nameTv).text =
            activity.arrayAdapter.getItem(which)

        activity.employeeNo = names[which]

        dialog!!.dismiss()
    }

}
