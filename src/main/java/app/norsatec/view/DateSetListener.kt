/*
 * Copies the date chosen in a DatePickerDialog into the dialog fragment's shared calendar and
 * shows it, formatted for display, in the TextView given at construction.
 */
package app.norsatec.view

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSetListener(private val fragment: NorsaTecDialogFragment, private val dateKey: String, private val dateView: TextView) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(Calendar.YEAR, year)
        // The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged.
        fragment.calendar.set(Calendar.MONTH, month)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        when(dateKey){
            "" -> dateFormat.format(fragment.calendar.time)
            else -> dateFormat.format(fragment.calendar.time)
        }
        // The date goes through a Locale.US yyyy-MM-dd string first, because formatDateLong takes
        // that ISO form as input.
        dateView.text = formatDateLong(dateFormat.format(fragment.calendar.time))
    }
}
