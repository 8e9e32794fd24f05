/*
 * Swipe-to-refresh handler that asks the request activity's repository to reload budget usage
 * data.
 */
package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.budget.BudgetRequestActivity

class RefreshListener(private val activity: BudgetRequestActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.repository.refreshBudgetUsage()
    }

}
