/*
 * Stores the date picked in a DatePickerDialog on the owning ChangeStatusActivity. It writes the
 * year, month and day into the activity's shared calendar, keeps a yyyy-MM-dd string in
 * activity.date, and shows formatDateLong of that string in the a_dateTv view.
 */
package app.inventory.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSetListener(
    private val activity: ChangeStatusActivity
): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(Calendar.YEAR, year)
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val myFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits ASCII whatever the device locale, so activity.date always has
        // the fixed yyyy-MM-dd shape.
        val dateFormat = SimpleDateFormat(myFormat, Locale.US)
        activity.date = dateFormat.format(activity.calendar.time)
        activity.findViewById<TextView>(R.id.a_dateTv).text = formatDateLong(activity.date)
    }
}
