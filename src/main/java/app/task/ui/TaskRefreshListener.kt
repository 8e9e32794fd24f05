/*
 * Reloads tasks on swipe-to-refresh by re-running the view model's date filter with the activity's
 * current fromDate and toDate.
 */
package app.task.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.task.TaskActivity

class TaskRefreshListener(private val activity: TaskActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.filterByDate(activity.fromDate, activity.toDate)
    }
}
