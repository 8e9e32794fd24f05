/*
 * Opens the activity's date picker preset to the date held in its calendar, but does nothing while
 * isPublished is true.
 */
package app.bulletin.editor

import android.view.View
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import java.util.Calendar

class DateFieldClickListener(private val activity: BulletinActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.isPublished)
            return

        // The picker is held by the activity, so it is re-synced to the calendar on every open.
        activity.datePickerDialog.updateDate(activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH))
        activity.datePickerDialog.show()
    }
}
