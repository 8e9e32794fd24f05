/*
 * Writes the date picked in the fragment's picker into its shared calendar, then refreshes the
 * displayed deal date from that calendar.
 */
package app.crm.leaddeals.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.network.api.formatDateLong
import java.util.Calendar

class DealDateSetListener(val fragment: ManageDealsDialogFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(Calendar.YEAR, year)
        // DatePicker months are zero-based like Calendar.MONTH, so picking 5 March passes 2 and
        // needs no adjustment.
        fragment.calendar.set(Calendar.MONTH, month)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fragment.dealDateTv.text = fragment.dateFormat.format(fragment.calendar.time).formatDateLong()
    }
}
