/*
 * Handles a swipe on a department row by asking for confirmation in a dialog that cannot be
 * cancelled. Both of its buttons route through one DialogCallback. One branch of that callback
 * only redraws the swiped row, which puts it back in place. The other branch refuses when one
 * department or fewer remain; otherwise it shows the loading overlay and asks the repository to
 * delete the department at the swiped position.
 */
package app.department.view

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.department.DepartmentActivity
import unnamed.ConfirmDialogClickListener
import android.content.Context

class DepartmentDeleteCallback(private val activity: DepartmentActivity, context: Context) : SwipeActionCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val callback = object : DialogCallback {
            override fun onConfirmed() {
                // notifyItemChanged makes the row rebind, so the swiped item reappears unchanged
                // instead of staying slid out.
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                // The last remaining department may not be deleted
                if (activity.adapter.getItemCount() <= 1) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.not_allowed)
                    builder.setMessage(R.string.you_must_have_department)
                    builder.setCancelable(true)
                    builder.setPositiveButton(R.string.close, null).show()
                    // The row is redrawn here too, so the refused swipe does not leave it
                    // displaced.
                    activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
                }
                else {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    // The position is read when the callback runs, not when the swipe happened.
                    // The department number must be non-null.
                    activity.viewModel.departmentRepository.deleteDepartment(activity.adapter.departments[viewHolder.adapterPosition].departmentNo!!)
                }
            }
        }
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.delete_department))
        builder.setMessage(activity.getString(R.string.this_action_cannot_be_undone))
        builder.setCancelable(false)
        builder.setPositiveButton(activity.getString(R.string.yes), ConfirmDialogClickListener(0, R.string.delete_department, R.string.this_action_cannot_be_undone, activity, callback))
        builder.setNegativeButton(activity.getString(R.string.no), ConfirmDialogClickListener(1, R.string.delete_department, R.string.this_action_cannot_be_undone, activity, callback)).show()
    }

}
