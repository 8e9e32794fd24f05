/*
 * Pull-to-refresh reloads KPIs with the date range stored on the activity, the same fields the
 * date filter writes.
 */
package app.kpi.dashboard

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity

class KpiRefreshListener(private val activity: KpiActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.loadKpis(activity.fromDate, activity.toDate)
    }
}
