package app.department.view

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.department.DepartmentActivity
import unnamed.ConfirmDialogClickListener
import android.content.Context

class DepartmentDeleteCallback(private val activity: DepartmentActivity, context: Context) : SwipeActionCallback(context) {

    /**
     * A swipe only asks for confirmation; nothing is removed until the user confirms.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val callback = object : DialogCallback {
            override fun onCancel() {
                // Rebinding the swiped row puts it back in the list.
                activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onConfirm() {
                // The last remaining department may not be deleted
                if (activity.adapter.getItemCount() <= 1) {
                    val builder = i4.b.c.j.a(activity)
                    builder.a.e = builder.a.a.getText(R.string.not_allowed)
                    builder.a.g = builder.a.a.getText(R.string.you_must_have_department)
                    builder.a.n = true
                    UiHelpers.showDepartmentButtonDialog(activity, R.string.close, builder, null)
                    // Nothing was deleted, so the swiped row is put back as well.
                    activity.adapter.notifyItemChanged(viewHolder.adapterPosition)
                }
                else {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    // The row stays until the repository responds. A null departmentNo throws
                    // here.
                    activity.viewModel.departmentRepository.deleteDepartment(activity.adapter.departments[viewHolder.adapterPosition].departmentNo!!)
                }
            }
        }
        val builder = i4.b.c.j.a(activity)
        builder.a.e = activity.getString(R.string.delete_department)
        builder.a.g = activity.getString(R.string.this_action_cannot_be_undone)
        builder.a.n = false
        // Yes and No share one callback and are told apart by the first argument, 0 or 1.
        builder.j(activity.getString(R.string.yes), ConfirmDialogClickListener(0, R.string.delete_department, R.string.this_action_cannot_be_undone, activity, callback))
        UiHelpers.showWithNegativeButton(builder, activity.getString(R.string.no), ConfirmDialogClickListener(1, R.string.delete_department, R.string.this_action_cannot_be_undone, activity, callback))
    }

}
