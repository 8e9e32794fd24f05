/*
 * Asks for confirmation when a schedule row is swiped, using a non-cancelable AlertDialog whose
 * Yes and No buttons each wrap one shared DialogCallback in a ConfirmDialogClickListener. The
 * callback either redraws the swiped row at its adapter position, or shows the loading overlay and
 * asks the schedule repository to delete the schedule at that position by its scheduleNo.
 */
package app.schedule.ui

import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.schedule.ScheduleActivity

import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible

import kotlinx.android.synthetic.main.activity_schedule.*

import unnamed.ConfirmDialogClickListener

/**
 * Swipe-to-delete handler for schedule list items.
 */
class ScheduleSwipeDeleteHandler(
    private val activity: ScheduleActivity,
    context: Context
) : SwipeActionCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The activity serves as the dialog's Context; the constructor's context goes only to
        // SwipeActionCallback.
        val context = activity

        val listener = object : DialogCallback {
            override fun onConfirmed() {
                // Rebinds the swiped row at its current adapter position.
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                activity.loadingRl.makeVisible()
                // adapterPosition is read when the callback fires, and the scheduleNo comes from
                // adapter.schedules at that index.
                activity.viewModel.scheduleRepository.deleteSchedule(
                    activity.adapter.schedules[viewHolder.adapterPosition].scheduleNo
                )
            }
        }

        // The first argument selects the button: 0 for "yes", 1 for "no".
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.delete_schedule))
            setMessage(context.getString(R.string.this_action_cannot_be_undone))
            // The dialog cannot be dismissed by back press or outside tap, so it closes only
            // through one of its two buttons.
            setCancelable(false)
            setPositiveButton(
                context.getString(R.string.yes),
                ConfirmDialogClickListener(
                    0,
                    R.string.delete_schedule,
                    R.string.this_action_cannot_be_undone,
                    context,
                    listener
                )
            )
            setNegativeButton(
                context.getString(R.string.no),
                ConfirmDialogClickListener(
                    1,
                    R.string.delete_schedule,
                    R.string.this_action_cannot_be_undone,
                    context,
                    listener
                )
            )
        }.create().show()
    }
}
