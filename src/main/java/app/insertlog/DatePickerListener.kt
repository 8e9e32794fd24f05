/*
 * Applies a date picked in a DatePickerDialog to the activity's shared calendar and leaves its
 * time fields as set. It stores the day in activity.date as yyyy-MM-dd and shows it through
 * formatDateLong.
 */
package app.insertlog

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerListener(private val activity: InsertLogActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based like Calendar.MONTH, so it is set as given; for
        // example, March arrives as 2.
        activity.calendar.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DATE, dayOfMonth)
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity.date = dateFormat.format(activity.calendar.time)

        activity.findViewById<TextView>(R.id.a_dateTv).text = activity.date.formatDateLong()
    }

}
