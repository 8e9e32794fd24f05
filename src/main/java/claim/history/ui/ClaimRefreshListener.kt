/*
 * On swipe-to-refresh, refetches claim history with the activity's current API key, date range and
 * its five selection lists, passing empty strings for the four arguments in between.
 */
package claim.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity

class ClaimRefreshListener(private val activity: ClaimHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.getClaimHistoryViewModel().fetchHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate, "", "", "", "",
            activity.branchNoList, activity.employeeNoList, activity.divisionNoList,
            activity.departmentNoList, activity.positionNoList
        )
    }
}
