/*
 * Stores the date picked in the dialog in the shared Calendar. It then writes that date as a
 * yyyy-MM-dd string to the activity's fromDate when dateTarget is 1, otherwise to toDate. The same
 * string, passed through formatDateLong, becomes the text of dateView.
 */
package app.task.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.module.task.TaskActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskDatePickerListener(
    private val activity: TaskActivity,
    private val calendar: Calendar,
    private val dateView: TextView
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar[Calendar.YEAR] = year
        // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is copied
        // without adjustment.
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth

        val stringFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits in the stored string ASCII whatever the device locale is.
        val dateFormat = SimpleDateFormat(stringFormat, Locale.US)
        // Any dateTarget other than 1 falls through to toDate.
        if (activity.dateTarget == 1) activity.fromDate = dateFormat.format(calendar.time)
        else activity.toDate = dateFormat.format(calendar.time)

        dateView.text = dateFormat.format(calendar.time).formatDateLong()
    }
}
