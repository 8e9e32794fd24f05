package app.schedule.ui

import app.core.ui.DialogListener

/**
 * Closes the activity once the success dialog is closed.
 */
class ScheduleManageCloseListener(
    private val owner: ScheduleManageResponseObserver
) : DialogListener {

    override fun onClose() {
        owner.activity.finish()
    }
}
