/*
 * Handles a swipe on a division row by asking for confirmation in a dialog that cannot be
 * cancelled, then either restoring the row or, if the list holds more than one division, showing
 * the loading overlay and passing the swiped division's number to repository.selectDivision. Both
 * dialog buttons share one DialogCallback; the ConfirmDialogClickListener index, 0 or 1, is all
 * that tells them apart.
 */
package app.division.list

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.division.DivisionActivity
import unnamed.ConfirmDialogClickListener

class DivisionDeleteSwipe constructor(
    val activity: DivisionActivity,
    context: Context
) : SwipeActionCallback(context) {
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {

        // Both callbacks read viewHolder.adapterPosition when they run, not when the swipe
        // happened.
        val dialogCallback = object : DialogCallback {
            override fun onConfirmed() {
                // Put the swiped item back
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                // The last division may not be deleted
                if (activity.adapter.itemCount <= 1) {
                    val alertBuilder = AlertDialog.Builder(activity)
                    alertBuilder.setTitle(activity.getText(R.string.not_allowed))
                    alertBuilder.setMessage(activity.getText(R.string.you_must_have_division))
                    alertBuilder.setCancelable(true)

                    alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                    alertBuilder.show()

                    // The row stays drawn as swiped until notifyItemChanged rebinds it, so this
                    // guard must restore it as well as warn.
                    activity.adapter.notifyItemChanged(viewHolder.adapterPosition)

                    return
                }

                val loadingLayout =
                    activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingLayout.makeVisible()

                // divisionNo!! throws NullPointerException if the swiped division has no number.
                activity.viewModel.repository.selectDivision(
                    activity.adapter
                        .divisions[viewHolder.adapterPosition].divisionNo!!
                )
            }
        }

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(activity.getString(R.string.delete_division))
        alertBuilder.setMessage(activity.getString(R.string.this_action_cannot_be_undone))
        // Not cancelable, so one of the two buttons must settle the swiped row.
        alertBuilder.setCancelable(false)

        alertBuilder.setPositiveButton(
            activity.getString(R.string.yes),
            ConfirmDialogClickListener(
                0,
                R.string.delete_division,
                R.string.this_action_cannot_be_undone,
                activity,
                dialogCallback
            )
        )
        alertBuilder.setNegativeButton(
            activity.getString(R.string.no),
            ConfirmDialogClickListener(
                1,
                R.string.delete_division,
                R.string.this_action_cannot_be_undone,
                activity,
                dialogCallback
            )
        )
        alertBuilder.show()
    }
}
