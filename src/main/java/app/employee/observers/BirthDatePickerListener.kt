/*
 * Writes the picked birth date into the shared calendar, stores it on EmployeeAddActivity in sdf's
 * format, and shows it in birthDateTv as dd MMM yyyy.
 */
package app.employee.observers

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BirthDatePickerListener(
    private val activity: EmployeeAddActivity,
    private val calendar: Calendar,
    private val sdf: SimpleDateFormat
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, matching Calendar.MONTH; the calendar's other fields
        // keep their earlier values.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.birthDate = sdf.format(calendar.time)
        // The display text is sdf's output reparsed as yyyy-MM-dd, so sdf must produce that form;
        // for 1990, month 4, day 7 it would read 07 May 1990.
        activity.findViewById<TextView>(R.id.birthDateTv).text = SimpleDateFormat(
            "dd MMM yyyy",
            Locale.US
        ).format(
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            ).parse(sdf.format(calendar.time))!!
        )
    }
}
