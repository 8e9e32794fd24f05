/*
 * Opens the date picker for the details screen's dialog and routes the chosen date to
 * InventoryDetailsDateSetListener, which writes it into that dialog's a_dateTv.
 */
package app.inventory.ui

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import java.util.Calendar

class InventoryDetailsDatePickerClickListener(val activity: InventoryDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dateText = activity.dialogView.findViewById<TextView>(R.id.a_dateTv)

        val listener = InventoryDetailsDateSetListener(activity, dateText)
        // Replacing the calendar on each click makes the picker start on today rather than on a
        // date picked earlier.
        activity.calendar = Calendar.getInstance()
        val year = activity.calendar[Calendar.YEAR]
        val month = activity.calendar[Calendar.MONTH]
        val day = activity.calendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, listener, year, month, day).show()
    }
}
