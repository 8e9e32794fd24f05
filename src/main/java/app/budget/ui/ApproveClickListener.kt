/*
 * Handles the approve action on the budget request screen. It first shows a notes input dialog,
 * and only when notes are entered does it show the loading overlay, submit the request number with
 * the code "2" and the notes, and log the request number. RejectClickListener follows the same
 * path with "3".
 */
package app.budget.ui

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity

class ApproveClickListener(private val activity: BudgetRequestManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inputDialog = InputDialog().apply {
            setListener(object : InputDialogListener {
                override fun onInput(notes: String) {
                    val relativeLayout: RelativeLayout = this@ApproveClickListener.activity.findViewById(R.id.loadingRl)

                    relativeLayout.makeVisible()

                    // budgetRequestNo is asserted with !!, so a usage without a request number
                    // throws here after the overlay is already visible.
                    this@ApproveClickListener.activity.viewModel.repository.submitBudgetRequest(
                        this@ApproveClickListener.activity.budgetUsage.budgetRequestNo!!,
                        "2",
                        notes
                    )

                    com.orhanobut.logger.Logger.d(
                        "${this@ApproveClickListener.activity.tag} approveBt.setOnClickListener() "
                                + this@ApproveClickListener.activity.budgetUsage.budgetRequestNo
                    )
                }
            })
        }
        // The second argument is the fragment tag for the dialog, taken from the approve title
        // string.
        inputDialog.show(activity.supportFragmentManager, activity.getString(R.string.approve_request))
    }
}
