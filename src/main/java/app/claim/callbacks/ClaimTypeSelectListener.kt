package app.claim.callbacks

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimAddActivity

class ClaimTypeSelectListener(private val activity: ClaimAddActivity,private val items: ArrayList<String>) : DialogInterface.OnClickListener {
    // The shown label and the chosen type's number, taken from the same index
    override fun onClick(p0: DialogInterface?, p1: Int) {
        activity.findViewById<TextView>(R.id.claimTypeTv).text = activity.arrayAdapter.getItem(p1)
        activity.claimTypeNo = items[p1]
        p0!!.dismiss()
    }
}
