/*
 * Handles the reject action on the budget request screen. It mirrors ApproveClickListener but
 * submits "3" instead of "2". A notes dialog is shown, and entering notes shows the loading
 * overlay, submits the request number with "3" and the notes, then logs the number.
 */
package app.budget.ui

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity

class RejectClickListener(private val activity: BudgetRequestManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inputDialog = InputDialog().apply {
            setListener(object : InputDialogListener {
                override fun onInput(notes: String) {
                    val relativeLayout: RelativeLayout = this@RejectClickListener.activity.findViewById(R.id.loadingRl)

                    relativeLayout.makeVisible()

                    // budgetRequestNo is asserted with !!, so a usage without one throws here
                    // after the overlay is already visible.
                    this@RejectClickListener.activity.viewModel.repository.submitBudgetRequest(
                        this@RejectClickListener.activity.budgetUsage.budgetRequestNo!!,
                        "3",
                        notes
                    )

                    com.orhanobut.logger.Logger.d(
                        "${this@RejectClickListener.activity.tag} rejectBt.setOnClickListener() "
                                + this@RejectClickListener.activity.budgetUsage.budgetRequestNo
                    )
                }
            })
        }

        // The reject title string serves as the dialog's fragment tag.
        inputDialog.show(activity.supportFragmentManager, activity.getString(R.string.reject_request))
    }
}
