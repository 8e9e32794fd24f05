/*
 * Handles pull-to-refresh on the settlement list. It stops the spinner at once, then asks the
 * repository to reload the overview using the activity's current dates and status filter.
 */
package app.settlement.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity

class SettlementRefreshListener(private val activity: SettlementListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.settlementListSrl).isRefreshing = false
        activity.viewModel().repository.getInvoiceOverview(
            activity.startDate,
            activity.endDate,
            activity.statusFilter
        )
    }
}
