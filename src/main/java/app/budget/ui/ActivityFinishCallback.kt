/*
 * Dialog listener that, once the dialog is confirmed, opens the budget list screen from the
 * owner's activity and then finishes that activity.
 */
package app.budget.ui

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.budget.BudgetListActivity

internal class ActivityFinishCallback(private val owner: BudgetCategoryStatusObserver<*>) : DialogListener {
    override fun onConfirmed() {
        owner.activity.startActivity(
            Intent(
                owner.activity,
                BudgetListActivity::class.java
            )
        )
        owner.activity.finish()
    }
}
