/*
 * Feeds lead industry statistics to the shared pie legend: hexColor as colour, industry as name,
 * total as count, taps to onIndustrySelected.
 */
package app.client.main.module.crm.statistic.piechart.industry

import android.content.Context
import app.client.main.module.crm.statistic.piechart.PieStatisticAdapter
import co.evnero.bosscompany.data.response.LeadIndustryStatistic

class IndustryStatisticAdapter(context: Context, items: List<LeadIndustryStatistic>, listener: IndustryStatisticListener) :
    PieStatisticAdapter<LeadIndustryStatistic>(items, { it.hexColor }, { it.industry }, { it.total }, listener::onIndustrySelected)
