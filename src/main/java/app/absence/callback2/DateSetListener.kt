/*
 * Writes a date chosen in a date picker into the shared calendar of AbsenceAddActivity and then
 * into the from or to date, which is kept as yyyy-MM-dd and shown as dd MMM yyyy.
 */
package app.absence.callback2

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSetListener(
    private val activity: AbsenceAddActivity,
    private val dateTag: String
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Month is zero-based as DatePicker delivers it, so picking March passes 2, matching
        // Calendar.MONTH.
        AbsenceAddActivity.getCalendar(activity).set(Calendar.YEAR, year)
        AbsenceAddActivity.getCalendar(activity).set(Calendar.MONTH, month)
        AbsenceAddActivity.getCalendar(activity).set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // An empty dateTag selects the start date; any other tag sets the end date.
        if (dateTag == "") {
            activity.fromDate = dateFormat.format(AbsenceAddActivity.getCalendar(activity).time)

            // The stored text is parsed back and reformatted for display as day, short month name
            // and year in US English.
            activity.findViewById<TextView>(R.id.fromDateTv).text =
                SimpleDateFormat(
                    "dd MMM yyyy",
                    Locale.US).format(
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(activity.fromDate))
        } else {
            activity.toDate = dateFormat.format(AbsenceAddActivity.getCalendar(activity).time)

            activity.findViewById<TextView>(R.id.toDateTv).text =
                SimpleDateFormat(
                    "dd MMM yyyy",
                    Locale.US).format(
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(activity.toDate))
        }
    }
}
