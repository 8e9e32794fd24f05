/*
 * Handles a date chosen in a DatePickerDialog: it writes the date into the activity's shared
 * calendar, stores it in the activity's date field as a yyyy-MM-dd string and shows that string,
 * passed through formatDateLong, in the date text view.
 */
package app.invoice.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClientDateSetListener(
    private val activity: InvoiceClientManageActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based like Calendar.MONTH, so month goes in unchanged; a
        // month of 2 is March and formats as 03.
        activity.calendar[Calendar.YEAR] = year
        activity.calendar[Calendar.MONTH] = month
        activity.calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val strFormatDefault = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(strFormatDefault, Locale.US)
        activity.date = simpleDateFormat.format(activity.calendar.time)
        activity.findViewById<TextView>(R.id.a_dateTv).text = activity.date.formatDateLong()
    }
}
