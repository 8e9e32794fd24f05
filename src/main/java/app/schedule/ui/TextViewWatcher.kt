package app.schedule.ui

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.schedule.ScheduleManageActivity

/** Re-checks the schedule form's save button after a time field was picked. */
class TextViewWatcher(private val activity: ScheduleManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.updateSaveButton()
}
