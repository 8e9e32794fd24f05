/*
 * Reloads clocking history on pull-to-refresh, using the activity's current API key, date range
 * and filter lists.
 */
package app.clocking.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity

class ClockingRefreshListener(val activity: ClockingHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The four text parameters are passed as empty strings, and one list parameter is passed
        // as null. The spinner is turned off by ClockingHistoryObserver when the result arrives.
        activity.viewModel.fetchHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate,
            "",
            "",
            "",
            "",
            activity.branchNoList,
            null,
            activity.employeeNoList,
            activity.divisionNoList,
            activity.departmentNoList,
            activity.positionNoList
        )
    }
}
