/*
 * Turns a tap on a CRM chart pager item into navigation. The item's statistic picks a line-chart
 * or pie-chart details screen, a null statistic opens the more-charts screen, and any other
 * statistic does nothing.
 */
package app.crm.ui

import android.content.Intent
import app.ui.model.CrmStatisticItem
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class ChartItemClickHandler(private val activity: CrmActivity) : ChartItemListener {

    override fun onChartItemClick(crmChartItem: CrmStatisticItem) {

        when (crmChartItem.statistic) {

            null -> {
                val intent = Intent(activity, CrmMoreChartsActivity::class.java)
                activity.startActivity(intent)
            }

            CrmStatistic.LEADS_CREATED, CrmStatistic.LEADS_GROWTH -> {
                val intent = Intent(activity, LineChartDetailsActivity::class.java)
                // The details screen gets the enum's string form under the "crmStatistic" key and
                // must read it back under that same key.
                intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                activity.startActivity(intent)
            }

            CrmStatistic.LEAD_SOURCE -> {

                val intent = Intent(activity, PieChartDetailsActivity::class.java)
                intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                activity.startActivity(intent)
            }

            else -> {
            }
        }
    }
}
