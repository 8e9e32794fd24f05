/*
 * Re-runs the budget history fetch when the user swipes to refresh.
 */
package app.budget.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity

class BudgetRefreshListener(private val activity: BudgetHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Arguments are positional: the activity's dates and filter lists are passed, with fixed
        // empty strings and "1" in between.
        activity.viewModel.fetchBudgetHistory(
            activity.apiKey, activity.fromDate, activity.toDate,
            "", "", "1", "", activity.branchNoList, activity.employeeNoList, activity.divisionNoList,
            activity.departmentNoList, activity.positionNoList
        )
    }
}
