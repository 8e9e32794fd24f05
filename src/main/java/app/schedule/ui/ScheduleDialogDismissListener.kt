package app.schedule.ui

import app.core.ui.DialogListener

/**
 * Refreshes the schedule list after the success dialog is closed.
 */
class ScheduleDialogDismissListener(
    private val owner: ScheduleStatusObserver
) : DialogListener {

    override fun onClose() {
        owner.activity.adapter.notifyDataSetChanged()
    }
}
