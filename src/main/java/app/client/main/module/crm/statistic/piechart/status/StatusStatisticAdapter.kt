/*
 * Feeds lead status statistics to the shared pie legend: hexColor as colour, leadStatusName as
 * name, total as count, taps to onStatusSelected.
 */
package app.client.main.module.crm.statistic.piechart.status

import android.content.Context
import app.client.main.module.crm.statistic.piechart.PieStatisticAdapter
import co.evnero.bosscompany.data.response.LeadStatusStatistic

class StatusStatisticAdapter(context: Context, items: List<LeadStatusStatistic>, listener: StatusStatisticListener) :
    PieStatisticAdapter<LeadStatusStatistic>(items, { it.hexColor }, { it.leadStatusName }, { it.total }, listener::onStatusSelected)
