/*
 * Receives the status whose legend row StatusStatisticAdapter reports tapped.
 */
package app.client.main.module.crm.statistic.piechart.status

import co.evnero.bosscompany.data.response.LeadStatusStatistic

interface StatusStatisticListener {
    fun onStatusSelected(leadStatusStatistic: LeadStatusStatistic)
}
