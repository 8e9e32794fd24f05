/*
 * Receives the source whose legend row SourceStatisticAdapter reports tapped.
 */
package app.client.main.module.crm.statistic.piechart.source

import co.evnero.bosscompany.data.response.LeadSourceStatistic

interface SourceStatisticListener {
    fun onSourceSelected(leadSourceStatistic: LeadSourceStatistic)
}
