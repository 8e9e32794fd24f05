/*
 * Stores a picked date on the details activity as yyyy-MM-dd in date, and shows it in the given
 * view as dd MMM yyyy.
 */
package app.inventory.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InventoryDetailsDateSetListener(private val activity: InventoryDetailsActivity, private val dateTv: TextView) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        activity.calendar[Calendar.YEAR] = year
        activity.calendar[Calendar.MONTH] = month
        activity.calendar[Calendar.DAY_OF_MONTH] = day

        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity.date = format.format(activity.calendar.time)

        // Parses the just-formatted text back so the display pattern can render it; with Locale.US
        // the month shows as an English abbreviation such as Mar.
        val oriFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val oriDate = oriFormat.parse(activity.date)!!
        val destFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        dateTv.text = destFormat.format(oriDate)
    }
}
