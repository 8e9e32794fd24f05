/*
 * Declares one callback that receives a loaded CashFlowPeriodStatistic.
 */
package app.cashflow.statistic2

import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic

interface CashFlowStatisticListener {

    fun onStatisticsLoaded(statistic: CashFlowPeriodStatistic)

}
