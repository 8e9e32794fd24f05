/*
 * Turns a swipe on a budget category row into a non-cancelable delete confirmation dialog. Both
 * buttons get a ConfirmDialogClickListener, distinguished by 0 or 1, that share one
 * DialogCallback. In that callback, onConfirmed redraws the swiped row in place and onDismissed
 * shows the loading overlay and asks the repository to delete the category. The row is looked up
 * by its adapter position when the callback runs, not when the swipe happens.
 */
package app.budget.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import unnamed.ConfirmDialogClickListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class BudgetCategorySwipeHandler(
    private val budgetCategoryActivity: BudgetCategoryActivity,
    context: Context
) : SwipeActionCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The activity, not the constructor's context, serves as the dialog context; the
        // constructor context only goes to the superclass.
        val context: Context = budgetCategoryActivity
        val dialogCallback = object : DialogCallback {
            override fun onConfirmed() {
                // notifyItemChanged rebinds the row at this position, so it is drawn again in its
                // normal place.
                budgetCategoryActivity.adapter.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onDismissed() {
                budgetCategoryActivity.findViewById<RelativeLayout>(
                    R.id.loadingRl
                ).makeVisible()
                // The category number must be non-null, because !! throws otherwise; the result is
                // awaited elsewhere while the overlay stays up.
                budgetCategoryActivity.viewModel.repository.deleteBudgetCategory(
                    budgetCategoryActivity.adapter.budgetCategories[viewHolder.adapterPosition].budgetCategoryNo!!
                )
            }
        }
        val alertDialog = AlertDialogBuilder(context)
        with(alertDialog) {
            setTitle(context.getString(R.string.delete_category))
            setMessage(context.getString(R.string.this_action_cannot_be_undone))
            // Back presses and outside taps do not close the dialog, so it is left only through
            // one of the two buttons.
            setCancelable(false)
            setPositiveButton(
                context.getString(R.string.yes),
                ConfirmDialogClickListener(
                    0,
                    R.string.delete_category,
                    R.string.this_action_cannot_be_undone,
                    context,
                    dialogCallback
                )
            )
            setNegativeButton(
                context.getString(R.string.no),
                ConfirmDialogClickListener(
                    1,
                    R.string.delete_category,
                    R.string.this_action_cannot_be_undone,
                    context,
                    dialogCallback
                )
            )
            create().show()
        }
    }
}
