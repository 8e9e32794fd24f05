/*
 * Reloads the activity's transactions for its current fromDate to toDate range each time the user
 * pulls to refresh.
 */
package app.cashflow.statistic.date

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.cashflow.search.SearchTransactionActivity

class SearchRefreshListener(private val activity: SearchTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.loadTransactions(activity.fromDate, activity.toDate)
    }
}
