/*
 * Handles a tap in the branch picker. The label at the tapped position comes from the activity's
 * shared arrayAdapter and branchNo comes from branchItems, so both must list entries in the same
 * order.
 */
package app.insertlog

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.insertlog.InsertLogActivity

class BranchPickerListener(private val activity: InsertLogActivity,
                           private val branchItems: ArrayList<String?>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        activity.findViewById<TextView>(R.id.branchTv).text = activity.arrayAdapter.getItem(position)
        activity.branchNo = branchItems.get(position)

        dialog?.dismiss()
    }

}
