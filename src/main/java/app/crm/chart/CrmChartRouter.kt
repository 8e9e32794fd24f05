/*
 * Routes a clicked chart item to a details screen. The three lead statistics shown as line charts
 * open the line chart details, and every other statistic opens the pie chart details. Both screens
 * are started from the given activity.
 */
package app.crm.chart

import android.content.Intent

import app.crm.ui.ChartItemListener
import app.ui.model.CrmStatisticItem

import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class CrmChartRouter (private val activity: CrmMoreChartsActivity): ChartItemListener {
    override fun onChartItemClick(crmChartItem: CrmStatisticItem) {
        when (crmChartItem.statistic) {
            CrmStatistic.LEADS_CREATED,
            CrmStatistic.LEADS_GROWTH,
            CrmStatistic.LEADS_YEARLY_CREATED ->  {
                Intent(activity, LineChartDetailsActivity::class.java).apply {
                    // The statistic travels as its toString() text under the key "crmStatistic",
                    // so the receiving screen must read that key and parse that text.
                    putExtra("crmStatistic", crmChartItem.statistic.toString())
                    activity.startActivity(this)
                }
            }
            else -> {
                Intent(activity, PieChartDetailsActivity::class.java).apply {
                    putExtra("crmStatistic", crmChartItem.statistic.toString())
                    activity.startActivity(this)
                }
            }
        }
    }
}
