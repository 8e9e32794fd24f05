/*
 * Copies a picked date into the create screen's shared calendar, keeping its time fields, and
 * shows it in a_dateTv.
 */
package app.inventory.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InventoryCreateDateListener(val activity: InventoryCreateActivity) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        activity.calendar[Calendar.YEAR] = year
        // The picker passes a zero-based month, so 0 is January.
        activity.calendar[Calendar.MONTH] = month
        activity.calendar[Calendar.DAY_OF_MONTH] = day

        // Locale.US keeps the yyyy-MM-dd text handed to formatDateLong in ASCII digits whatever
        // the device locale.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateTv = activity.findViewById<TextView>(R.id.a_dateTv)
        dateTv.text = formatDateLong(format.format(activity.calendar.time))
    }
}
