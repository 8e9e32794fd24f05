/*
 * Reloads the schedule list on a swipe gesture, swapping the layout's own spinner for the
 * activity's loading overlay before asking the view model's repository to load schedules.
 */
package app.schedule.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.schedule.ScheduleActivity

import app.network.api.makeVisible

import kotlinx.android.synthetic.main.activity_schedule.*

/**
 * Swipe-to-refresh listener.
 */
class ScheduleRefreshListener(
    private val activity: ScheduleActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        with(activity) {
            scheduleSrl.isRefreshing = false
            loadingRl.makeVisible()
            this.viewModel.scheduleRepository.loadSchedules()
        }
    }
}
