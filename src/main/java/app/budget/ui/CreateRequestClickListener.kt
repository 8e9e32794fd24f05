/*
 * Click handler that opens the budget create-request screen from the budget request screen; the
 * clicked view is not examined.
 */
package app.budget.ui

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity
import co.evnero.bosscompany.module.budget.BudgetRequestActivity

class CreateRequestClickListener(private val activity: BudgetRequestActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.startActivity(Intent(this@CreateRequestClickListener.activity, BudgeCreateRequestActivity::class.java))
    }

}
