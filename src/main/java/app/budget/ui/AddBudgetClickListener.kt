/*
 * Click handler that opens BudgetManageActivity from the budget list activity with no extras,
 * whichever view was clicked.
 */
package app.budget.ui

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.budget.BudgetListActivity
import co.evnero.bosscompany.module.budget.BudgetManageActivity

class AddBudgetClickListener(private val activity: BudgetListActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, BudgetManageActivity::class.java))
    }

}
