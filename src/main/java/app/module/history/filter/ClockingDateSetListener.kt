/*
 * Receives the date picked in a DatePickerDialog and writes it into the activity's shared
 * calendar. It stores the result as a yyyy-MM-dd string in either the activity's fromDate or
 * toDate, then shows a long-form version in the given text view.
 */
package app.module.history.filter

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.module.history.filter.ClockingDateFilterActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClockingDateSetListener(val activity: ClockingDateFilterActivity,
                              val dateKey: String, val dateView: TextView) : DatePickerDialog.OnDateSetListener {

    /**
     * The picker's month is zero-based, like Calendar.MONTH, so it is passed through unchanged;
     * the MM pattern later prints it one-based.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(Calendar.YEAR, year)
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Locale.US keeps the digits and separators fixed whatever the device locale is.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // an empty key marks the start date, any other key the end date
        when (dateKey) {
            "" -> activity.fromDate = sdf.format(activity.calendar.time)
            else -> activity.toDate = sdf.format(activity.calendar.time)
        }

        dateView.text = formatDateLong(sdf.format(activity.calendar.time))
    }
}
