/*
 * Re-runs the visiting-history fetch on pull-to-refresh, using the activity's current dates and
 * filters. It passes empty strings for rowLimit, index, isCompany and isSubadmin, and null branch
 * names.
 */
package app.history.visiting

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity

class VisitingRefreshListener(
    private val activity: VisitingHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.apply {
            viewModel.fetchHistory(
                fromDate, toDate, "", "",
                "", "", branchNoList, null, employeeNoList,
                divisionNoList, departmentNoList, positionNoList
            )
        }
    }
}
