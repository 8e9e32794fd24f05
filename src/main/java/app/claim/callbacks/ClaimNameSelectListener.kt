/*
 * Handles a pick in the employee name dialog: it fills the name label, records the chosen employee
 * number and closes the dialog.
 */
package app.claim.callbacks

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimAddActivity

class ClaimNameSelectListener(private val activity: ClaimAddActivity,private val names: ArrayList<String>) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        // The label and the number share the index p1, so both lists must be in the same order.
        activity.findViewById<TextView>(R.id.a_nameTv).text = activity.arrayAdapter.getItem(p1)
        activity.employeeNo = names[p1]
        p0!!.dismiss()
    }
}
