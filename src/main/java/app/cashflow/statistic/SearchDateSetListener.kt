/*
 * Handles a date picked in the date picker: it stores the date in the shared calendar and opens
 * SearchTransactionActivity. The intent carries the formatted date together with the dashboard's
 * current range and format.
 */
package app.cashflow.statistic

import android.app.DatePickerDialog
import android.content.Intent
import android.widget.DatePicker
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import co.evnero.bosscompany.module.cashflow.search.SearchTransactionActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class SearchDateSetListener(
    private val activity: CashFlowActivity,
    private val calendar: Calendar,
    private val dateFormat: SimpleDateFormat
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker, selectedYear: Int, month: Int, dayOfMonth: Int) {
        // The month is zero-based, as the DatePicker gives it. This changes the calendar instance
        // held by the caller too.
        calendar.set(selectedYear, month, dayOfMonth)
        val intent = Intent(activity, SearchTransactionActivity::class.java).apply {
            // The chosen date is formatted with the supplied dateFormat before being passed as an
            // extra.
            putExtra("", dateFormat.format(calendar.time))
            // The current range and format are sent alongside the chosen date.
            putExtra("currentFromDate", activity.getFromDate())
            putExtra("currentToDate", activity.getToDate())
            putExtra("currentFormat", activity.transactionFormat.value)
        }
        activity.startActivity(intent)
    }
}
