/*
 * Acts as a completion callback: once onComplete fires, it starts the budget list screen from the
 * given budget activity with an explicit intent.
 */
package app.budget.ui

import android.content.Intent
import app.budget.callbacks.VoidCallback
import co.evnero.bosscompany.module.budget.BudgetActivity
import co.evnero.bosscompany.module.budget.BudgetListActivity
import java.util.ArrayList

class BudgetListNavigator (private val activity: BudgetActivity, list: ArrayList<*>) :
    VoidCallback {

    override fun onComplete() {
        activity.startActivity(Intent(activity, BudgetListActivity::class.java))
    }

}
