/*
 * Swipe-to-refresh handler that asks the list activity's repository to reload the budget list; it
 * never changes the refresh indicator itself.
 */
package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.budget.BudgetListActivity

class BudgetListRefreshListener(private val activity: BudgetListActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.repository.refreshBudgetList()
    }

}
