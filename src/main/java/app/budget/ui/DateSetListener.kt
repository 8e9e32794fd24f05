/*
 * Writes the picked date into the shared calendar, stores it on the activity as a yyyy-MM-dd
 * string and shows it in long form.
 */
package app.budget.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView

import app.network.api.formatDateLong

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSetListener(private val activity: BudgeCreateRequestActivity,private val calendar: Calendar): DatePickerDialog.OnDateSetListener{
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        with(calendar) {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        // Locale.US keeps the stored string in Western digits whatever the device locale; the
        // picker's month is zero-based like Calendar.MONTH, so it is set unchanged.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity.date=sdf.format(calendar.time)
        activity.findViewById<TextView>(R.id.a_dateTv).text=activity.date.formatDateLong()
    }
}
