/*
 * Shows or hides the add button on each boolean result, but only for roles that may add. For other
 * roles the call does nothing and the button keeps its current state.
 */
package app.budget.ui

import app.budget.callbacks.BooleanCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BudgetRequestFabController(
    private val budgetRequestActivity: BudgetRequestActivity
) : BooleanCallback {

    override fun onResult(show: Boolean) {
        if (budgetRequestActivity.rolePermission.canAdd) {
            if (show) {
                budgetRequestActivity.findViewById<FloatingActionButton>(
                    R.id.addFab
                ).show()
            } else {
                budgetRequestActivity.findViewById<FloatingActionButton>(
                    R.id.addFab
                ).hide()
            }
        }
    }
}
