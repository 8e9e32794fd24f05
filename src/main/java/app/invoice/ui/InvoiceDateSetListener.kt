/*
 * Handles a date picked in a DatePickerDialog for the invoice screen. It writes the date into the
 * activity's Calendar, formats it as yyyy-MM-dd and stores it in one of two activity fields. It
 * then shows a longer form of that date in the matching TextView, and isDueDate decides which
 * field and view are used.
 */
package app.invoice.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import app.network.api.formatDateLong
import kotlinx.android.synthetic.main.activity_invoice_manage.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoiceDateSetListener(private val activity: InvoiceManageActivity, private val isDueDate: Boolean)
    : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, with January as 0, just like Calendar.MONTH, so month
        // is stored as given.
        activity.getCalendar().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        // Locale.US keeps the digits ASCII, so the stored string is the same whatever the device
        // locale.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).also {
            if (isDueDate) {
                activity.dueDate = it.format(activity.getCalendar().time)
                activity.dueDateTv.text = activity.dueDate.formatDateLong()
            } else {
                activity.discountAll = it.format(activity.getCalendar().time)
                activity.a_dateTv.text = activity.discountAll.formatDateLong()
            }
        }
    }
}
