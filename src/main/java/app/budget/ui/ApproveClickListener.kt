package app.budget.ui

import android.view.View
import android.widget.RelativeLayout
import app.network.api.extensions.makeVisible
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity

class ApproveClickListener(private val activity: BudgetRequestManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inputDialog = InputDialog().apply {
            listener = object : InputDialogListener {
                override fun onInput(notes: String) {
                    val relativeLayout: RelativeLayout = activity.findViewById(R.id.loadingRl)

                    // The loading overlay is shown before the status update starts.
                    relativeLayout.makeVisible()

                    // This call matches rejection except for the status code "2". The typed notes
                    // are sent with it. budgetRequestNo must be non-null or the !! throws.
                    activity.viewModel.updateRequestStatus(
                        activity.budgetRequest.budgetRequestNo!!,
                        "2",
                        notes
                    )

                    // The log line ties the approval to its request number.
                    j4.r.a.i.b(
                        "${activity.tag} approveBt.setOnClickListener() "
                                + activity.budgetRequest.budgetRequestNo
                    )
                }
            }
        }
        inputDialog.show(activity.supportFragmentManager, activity.getString(R.string.approve_request))
    }
}
