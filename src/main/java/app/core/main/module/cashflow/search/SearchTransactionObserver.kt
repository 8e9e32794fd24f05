/*
 * Every emission stops both loading indicators. If unWrap accepts the result, the activity's
 * transactions are replaced by a copy of the new list, which is empty when data is null. The rows
 * are then rebuilt by filterTransactions from that stored list, not from t itself.
 */
package app.core.main.module.cashflow.search

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.unWrap
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.module.cashflow.search.SearchTransactionActivity

/** The transactions of the chosen dates came: they are listed through the current filter. */
class SearchTransactionObserver(private val activity: SearchTransactionActivity) : Observer<Resource<List<CashFlowTransactionList>>> {
    override fun onChanged(t: Resource<List<CashFlowTransactionList>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowSearchTransactionRefreshSrl).isRefreshing = false
        if (!t.unWrap(activity)) return
        activity.transactions = ArrayList(t?.data ?: emptyList())
        activity.filterTransactions(null)
    }
}
