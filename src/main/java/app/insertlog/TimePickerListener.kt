/*
 * Applies a time picked in a TimePickerDialog to the activity's shared calendar and leaves the
 * date fields set by DatePickerListener unchanged. It shows the time as 24-hour HH:mm in the time
 * text view.
 */
package app.insertlog

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimePickerListener(private val activity: InsertLogActivity) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        activity.calendar.apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }

        val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
        activity.findViewById<TextView>(R.id.timeTv).text = dateFormat.format(activity.calendar.time)
    }

}
