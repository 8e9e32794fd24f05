/*
 * Puts the status label picked in the dialog, taken from the activity's arrayAdapter at index
 * which, into statusSelectTv and closes the dialog.
 */
package app.inventory.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity

class StatusClickListener(private val activity: ChangeStatusActivity): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<TextView>(R.id.statusSelectTv).text = activity.arrayAdapter.getItem(which)
        dialog!!.dismiss()
    }
}
