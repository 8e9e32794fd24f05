package app.budget.ui

import android.view.View
import android.widget.RelativeLayout
import app.network.api.extensions.makeVisible
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity

class RejectClickListener(private val activity: BudgetRequestManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inputDialog = InputDialog().apply {
            listener = object : InputDialogListener {
                override fun onInput(notes: String) {
                    // The loading overlay is shown before the status update starts.
                    val relativeLayout: RelativeLayout = activity.findViewById(R.id.loadingRl)

                    relativeLayout.makeVisible()

                    // This call matches approval except for the status code "3". The typed notes
                    // are sent with it. budgetRequestNo must be non-null or the !! throws.
                    activity.viewModel.updateRequestStatus(
                        activity.budgetRequest.budgetRequestNo!!,
                        "3",
                        notes
                    )

                    // The log line ties the rejection to its request number.
                    j4.r.a.i.b(
                        "${activity.tag} rejectBt.setOnClickListener() "
                                + activity.budgetRequest.budgetRequestNo
                    )
                }
            }
        }

        inputDialog.show(activity.supportFragmentManager, activity.getString(R.string.reject_request))
    }
}
