/*
 * Starts ScheduleManageActivity from the given ScheduleActivity when the bound view is clicked,
 * passing no extras, whereas ScheduleEditLauncher adds the serialized schedule.
 */
package app.schedule.ui

import android.content.Intent
import android.view.View

import co.evnero.bosscompany.module.schedule.ScheduleActivity
import co.evnero.bosscompany.module.schedule.ScheduleManageActivity

/**
 * Opens ScheduleManageActivity for creating a new schedule.
 */
class ManageButtonClickListener(
    private val activity: ScheduleActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The activity also serves as the Intent's context, so no separate Context is held.
        activity.startActivity(
            Intent(
                activity,
                ScheduleManageActivity::class.java
            )
        )
    }
}
