/*
 * Writes a time picked in a time picker into the shared calendar of AbsenceAddActivity and shows
 * the formatted time in the given view.
 */
package app.absence.callback2

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeSetListener(
    private val activity: AbsenceAddActivity,
    private val timeView: TextView
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(timePicker: TimePicker?, hour: Int, minute: Int) {
        // Hour arrives in 24-hour form, matching Calendar.HOUR_OF_DAY; the date fields of the
        // calendar are left as they were.
        AbsenceAddActivity.getCalendar(activity).set(Calendar.HOUR_OF_DAY, hour)
        AbsenceAddActivity.getCalendar(activity).set(Calendar.MINUTE, minute)

        val time = SimpleDateFormat("", Locale.US).format(AbsenceAddActivity.getCalendar(activity).time)

        timeView.text = time
    }
}
