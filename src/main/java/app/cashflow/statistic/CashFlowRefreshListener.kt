/*
 * Handles swipe-to-refresh by reloading transactions for the activity's current format, start date
 * and end date. The refresh spinner is turned off again by CashFlowResultObserver once the result
 * arrives. Both branches send the activity's getToDate() as the end date, including for the daily
 * format.
 */
package app.cashflow.statistic

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.module.cashflow.CashFlowActivity

class CashFlowRefreshListener(private val activity: CashFlowActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (activity.transactionFormat == CashFlowTransactionFormat.DAILY) {
            activity.viewModel.loadTransactions(
                fromDate = activity.getFromDate(),
                toDate = activity.getToDate(),
                format = activity.transactionFormat
            )

        } else {
            activity.viewModel.loadTransactions(
                fromDate = activity.getFromDate(),
                toDate = activity.getToDate(),
                format = activity.transactionFormat
            )
        }
    }
}
