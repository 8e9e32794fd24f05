package app.task.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity

// Listener untuk SwipeRefreshLayout di Task History Activity.
class TaskRefreshListener(private val activity: TaskHistoryActivity):
    SwipeRefreshLayout.OnRefreshListener {
    // START: onRefresh
    override fun onRefresh() {
        TaskHistoryActivity.requestCode
        // Refetches with the activity's current date range and filters. The four middle arguments
        // are always empty strings.
        activity.obtainHistoryViewModel().fetchTaskHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate,
            "",
            "",
            "",
            "",
            activity.employeeFilter,
            activity.positionFilter,
            activity.branchFilter,
            activity.departmentFilter,
            activity.divisionFilter
        )
    }
    // END: onRefresh
}
