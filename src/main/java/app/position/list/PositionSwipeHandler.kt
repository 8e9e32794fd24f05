/*
 * On a row swipe, asks for confirmation before deleting that position. The dialog cannot be
 * cancelled, so every swipe ends either in a delete request or in the row being redrawn in place.
 * Deletion is refused while only one position remains.
 */
package app.position.list

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import androidx.appcompat.app.AlertDialog
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.position.PositionActivity

class PositionSwipeHandler(private val activity: PositionActivity, context: Context) : SwipeActionCallback(context) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val callback = object : DialogCallback {
            override fun onConfirmed() {
                // notifyItemChanged rebinds the row, which brings the swiped-away view back.
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                // With itemCount 1 the swipe is reverted; with 2 or more the delete goes ahead.
                if (activity.adapter.itemCount > 1) {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    // The row index is read when the button is pressed, not at swipe time, and
                    // positionNo must be non-null.
                    activity.viewModel.positionRepository
                        .deleteItem(activity.adapter.positions[viewHolder.adapterPosition].positionNo!!)
                } else {
                    // the last remaining position may not be deleted
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.not_allowed)
                        setMessage(R.string.you_must_have_position)
                        setCancelable(true)
                    }.setPositiveButton(activity.getString(R.string.close), null).show()
                    activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
                }
            }
        }
        // confirmation dialog: "yes" deletes the position, "no" restores the swiped row
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(activity.getString(R.string.delete_position))
        dialog.setMessage(activity.getString(R.string.this_action_cannot_be_undone))
        // Non-cancelable, so dismissing the dialog cannot leave the swiped row displaced.
        dialog.setCancelable(false)
        dialog.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> callback.onDismissed() }
        dialog.setNegativeButton(activity.getString(R.string.no)) { _, _ -> callback.onConfirmed() }.show()
    }
}
