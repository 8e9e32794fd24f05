/*
 * On pull to refresh, hides the swipe spinner at once, then asks the activity's repository for the
 * settlement overview over its current startDate and endDate.
 */
package app.settlement.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.settlement.SettlementWithdrawActivity

class WithdrawRefreshListener(
    private val activity : SettlementWithdrawActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.withdrawListSrl).isRefreshing =
            false

        activity.viewModel().repository.getSettlementOverview(activity.startDate, activity.endDate)
    }
}
