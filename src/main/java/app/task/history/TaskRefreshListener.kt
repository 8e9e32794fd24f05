/*
 * On a pull-to-refresh gesture, requests task history again through the activity's view model. It
 * passes the activity's current date range and its branch, employee, division, department and
 * position lists, so a refresh repeats the current query.
 */
package app.task.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity

// Listener untuk SwipeRefreshLayout di Task History Activity.
class TaskRefreshListener(private val activity: TaskHistoryActivity):
    SwipeRefreshLayout.OnRefreshListener {
    // START: onRefresh
    override fun onRefresh() {
        activity.historyViewModel.fetchTaskHistory(
            activity.apiKey,
            activity.fromDate,
            activity.toDate,
            "",
            "",
            "",
            "",
            activity.branchNoList,
            activity.employeeNoList,
            activity.divisionNoList,
            activity.departmentNoList,
            activity.positionNoList
        )
    }
    // END: onRefresh
}
