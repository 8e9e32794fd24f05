package app.crm.ui

import android.content.Intent
import app.ui.model.CrmStatisticItem
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.module.crm.CrmActivity
//STAGE import co.evnero.bosscompany.module.crm.statistic.CrmMoreChartsActivity
//STAGE import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity
//STAGE import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

/**
 * Turns a tap on a chart page into the matching detail or overview screen.
 */
class ChartItemClickHandler(private val activity: CrmActivity) : ChartItemListener {

    override fun onChartItemClick(crmChartItem: CrmStatisticItem) {

        when (crmChartItem.statistic) {

            // A null statistic marks the trailing placeholder page, which opens the list of all
            // charts.
            null -> {
                //STAGE val intent = Intent(activity, CrmMoreChartsActivity::class.java)
                //STAGE activity.startActivity(intent)
            }

            CrmStatistic.LEADS_CREATED, CrmStatistic.LEADS_GROWTH -> {
                //STAGE val intent = Intent(activity, LineChartDetailsActivity::class.java)
                // Both line charts share one detail screen and are told apart by the enum name in
                // "crmStatistic".
                //STAGE intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                //STAGE activity.startActivity(intent)
            }

            CrmStatistic.LEAD_SOURCE -> {

                //STAGE val intent = Intent(activity, PieChartDetailsActivity::class.java)
                //STAGE intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                //STAGE activity.startActivity(intent)
            }

            else -> {
            }
        }
    }
}
