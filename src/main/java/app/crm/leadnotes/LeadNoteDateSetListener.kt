/*
 * Copies a picked date into the fragment's shared calendar and shows it in the fragment's date
 * view.
 */
package app.crm.leadnotes

import android.app.DatePickerDialog
import android.widget.DatePicker

import app.network.api.formatDateLong

import java.util.Calendar

class LeadNoteDateSetListener(val fragment: LeadNoteDialogFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(Calendar.YEAR, year)
        // DatePicker months are zero-based like Calendar.MONTH, so the value is stored unchanged;
        // the time-of-day fields keep their earlier values.
        fragment.calendar.set(Calendar.MONTH, month)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        fragment.notesDateTv.text = fragment.dateFormat.format(fragment.calendar.time).formatDateLong()
    }
}
