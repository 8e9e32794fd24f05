/*
 * Toggles the budget floating button while the list scrolls.
 */
package app.budget.history

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity
import kotlinx.android.synthetic.main.activity_budget_history.*

class BudgetScrollListener(private val activity: BudgetHistoryActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only a downward move hides the button; dy of zero or less, including non-moving scroll
        // callbacks, shows it again.
        if (dy > 0) {
            // Scrolling down
            activity.budgetFab.hide()
        } else {
            // Scrolling up
            activity.budgetFab.show()
        }
    }
}
