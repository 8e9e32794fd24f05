package app.schedule.ui

import app.core.ui.DialogListener

/**
 * Closes the activity once the success dialog is closed.
 */
class ScheduleManageFinishListener(
    private val owner: ScheduleManageResultObserver
) : DialogListener {

    override fun onClose() {
        owner.activity.finish()
    }
}
