/*
 * On swipe-to-refresh, re-runs the view model's history fetch with the activity's current API key,
 * date range and filter lists, passing four empty strings between them.
 */
package app.absence.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.history.absence.AbsenceHistoryActivity

class AbsenceRefreshListener(private val activity: AbsenceHistoryActivity): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.fetchHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate, "", "", "", "",
            activity.branchNoList, activity.employeeNoList, activity.divisionNoList, activity.departmentNoList, activity.positionNoList
        )
    }
}
