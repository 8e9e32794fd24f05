/*
 * Reacts to a tapped budget row by showing either a short toast or an approval-details dialog.
 */
package app.budget.history

import android.os.Bundle
import android.widget.Toast
import app.history.ApprovalDetailsFragment
import budget.history.listener.BudgetItemListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity

class BudgetDetailClickListener(private val activity: BudgetHistoryActivity) : BudgetItemListener {

    override fun onBudgetClicked(budget: Budget) {
        // An empty requestStatusID means no status is recorded, so only the toast appears and no
        // dialog opens.
        if (budget.requestStatusID == "") {
            Toast.makeText(
                activity,
                activity.getString(R.string.this_request_is_yet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val fragment = ApprovalDetailsFragment()
            // These four keys are what ApprovalDetailsFragment must read back; renaming one here
            // without changing the fragment loses that value.
            val args = Bundle().apply {
                putString("REQUEST_STATUS", budget.requestStatusID)
                putString("VALIDATED_BY", budget.validatedBy)
                putString("VALIDATED_ON", budget.validatedOn)
                putString("REMARK", budget.remarks)
            }
            fragment.arguments = args
            // A null tag is passed, so each tap adds a new dialog instance.
            fragment.show(activity.supportFragmentManager, null)
        }

    }
}
