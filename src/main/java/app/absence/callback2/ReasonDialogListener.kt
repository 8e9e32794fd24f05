/*
 * Applies a pick from the reason dialog of AbsenceAddActivity: index which sets the reason text
 * from arrayAdapter and absenceReasonNo from reasons, so both must share one order.
 */
package app.absence.callback2

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceAddActivity

class ReasonDialogListener(
    private val activity: AbsenceAddActivity,
    private val reasons: ArrayList<String>
    ) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.reasonTv).text = activity.arrayAdapter.getItem(which)

        activity.absenceReasonNo = reasons[which]

        dialog!!.dismiss()
    }

}
