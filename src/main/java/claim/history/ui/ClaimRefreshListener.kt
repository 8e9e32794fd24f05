package claim.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity

class ClaimRefreshListener(private val activity: ClaimHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.fetchHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate, "", "", "", "",
            activity.employeeFilter, activity.claimTypeFilter, activity.statusFilter,
            activity.departmentFilter, activity.branchFilter
        )
    }
}
