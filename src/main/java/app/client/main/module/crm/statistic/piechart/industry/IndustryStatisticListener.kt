/*
 * Receives the industry whose legend row IndustryStatisticAdapter reports as tapped.
 */
package app.client.main.module.crm.statistic.piechart.industry

import co.evnero.bosscompany.data.response.LeadIndustryStatistic

interface IndustryStatisticListener {
    fun onIndustrySelected(leadIndustryStatistic: LeadIndustryStatistic)
}
