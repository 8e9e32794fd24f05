/*
 * Feeds lead source statistics to the shared pie legend: hexColor as colour, leadSourceName as
 * name, total as count, taps to onSourceSelected.
 */
package app.client.main.module.crm.statistic.piechart.source

import android.content.Context
import app.client.main.module.crm.statistic.piechart.PieStatisticAdapter
import co.evnero.bosscompany.data.response.LeadSourceStatistic

class SourceStatisticAdapter(context: Context, items: List<LeadSourceStatistic>, listener: SourceStatisticListener) :
    PieStatisticAdapter<LeadSourceStatistic>(items, { it.hexColor }, { it.leadSourceName }, { it.total }, listener::onSourceSelected)
