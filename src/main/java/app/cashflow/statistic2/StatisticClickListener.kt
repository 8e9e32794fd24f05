/*
 * Forwards a row click to the adapter's listener, passing the statistic the row was bound to
 * through onStatisticsLoaded.
 */
package app.cashflow.statistic2

import android.view.View

import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic

class StatisticClickListener(
    private val adapter: StatisticAdapter,
    private val statistic: CashFlowPeriodStatistic,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onStatisticsLoaded(statistic)
    }
}
