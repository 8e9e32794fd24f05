/*
 * Stores the date picked in the dialog in the activity's calendar and shows it in the date label
 * using the activity's dateFormat.
 */
package app.bulletin.editor

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.bulletin.BulletinActivity

class BulletinDateSetListener(private val activity: BulletinActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(year, month, dayOfMonth)
        activity.findViewById<TextView>(R.id.bulletinDateTv).text = activity.dateFormat.format(activity.calendar.time)
        // Only the view state is switched to unpublished; isPublished itself is left unchanged.
        BulletinActivity.applyPublishState(activity, false)
    }
}
