/*
 * On a swipe-to-refresh, re-runs the activity's visited-history request through its viewModel. It
 * passes the current dates and branch, employee, division, department and position lists, with
 * four empty strings and a null filling the slots in between.
 */
package app.history.company

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity

class VisitedRefreshListener(val activity: VisitedHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.fetchHistory(activity.fromDate, activity.toDate, "", "", "", "", activity.branchNoList, null, activity.employeeNoList, activity.divisionNoList, activity.departmentNoList, activity.positionNoList)
    }
}
