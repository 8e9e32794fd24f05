/*
 * Applies a date picked in the date picker to the fragment's shared calendar and refreshes the
 * handover date text shown in the dialog.
 */
package app.lead.history

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.network.api.formatDateLong
import java.util.Calendar

class HandoverDateSetListener(private val dialog: HandoverDialogFragment) : DatePickerDialog.OnDateSetListener {

    /**
     * The month arrives zero-based, as Calendar.MONTH expects, so it is stored unchanged; the text
     * is rebuilt from the yyyy-MM-dd form of the updated calendar.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        dialog.calendar.set(Calendar.YEAR, year)
        dialog.calendar.set(Calendar.MONTH, month)
        dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        dialog.handoverDateTv.text = formatDateLong(dialog.dateFormat.format(dialog.calendar.time))
    }
}
