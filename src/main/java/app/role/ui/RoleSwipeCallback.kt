/*
 * Turns a swipe on a role row into a delete confirmation. The dialog cannot be cancelled, so the
 * user must answer it. Both buttons get a ConfirmDialogClickListener that shares one
 * DialogCallback, tagged 0 for yes and 1 for no.
 */
package app.role.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.RoleActivity
import unnamed.ConfirmDialogClickListener
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.setVisible

class RoleSwipeCallback(private val activity: RoleActivity, context: Context) :
    SwipeActionCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val context = activity
        val listener = object : DialogCallback {
            override fun onConfirmed() {
                // Rebinds the swiped row so it is drawn again at its current position instead of
                // staying swiped away.
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                // Shows the loading overlay before the delete request; RoleListObserver hides it
                // again on its next emission.
                setVisible(activity.findViewById<RelativeLayout>(R.id.loadingRl))
                // adapterPosition is read when this callback runs, not when the swipe happened,
                // and a null companyRoleID throws.
                activity.viewModel.repository.deleteRole(activity.adapter.roles[viewHolder.adapterPosition].companyRoleID!!)
            }
        }
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.delete_role))
            setMessage(context.getString(R.string.this_action_cannot_be_undone))
            setCancelable(false)
            setPositiveButton(
                context.getString(R.string.yes),
                ConfirmDialogClickListener(
                    0,
                    R.string.delete_role,
                    R.string.this_action_cannot_be_undone,
                    context,
                    listener
                )
            )
            setNegativeButton(
                context.getString(R.string.no),
                ConfirmDialogClickListener(
                    1,
                    R.string.delete_role,
                    R.string.this_action_cannot_be_undone,
                    context,
                    listener
                )
            )
            create().show()
        }
    }

}
