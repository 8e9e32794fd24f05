/*
 * Handles a tap in the log type picker. It shows the label from the activity's shared arrayAdapter
 * in the log type text view, stores logTypeItems at that position as logTypeNo and closes the
 * dialog.
 */
package app.insertlog

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import java.util.ArrayList

class LogTypePickerListener(private val activity: InsertLogActivity,
                           private val logTypeItems: ArrayList<String?>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        activity.findViewById<TextView>(R.id.logTypeTv).text = activity.arrayAdapter.getItem(position)
        activity.logTypeNo = logTypeItems.get(position)

        dialog?.dismiss()
    }

}
