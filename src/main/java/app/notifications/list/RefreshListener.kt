/*
 * Pull-to-refresh handler that asks the repository to refresh; NotificationsObserver stops the
 * spinner when the result arrives.
 */
package app.notifications.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.notifications.NotificationActivity

class RefreshListener(
    private val activity: NotificationActivity,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.repository.refresh()
    }

}
