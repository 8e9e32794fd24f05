/*
 * Callback for a tapped lead status. The details are null when the caller has no employee row.
 */
package app.crm.statistic.linechart

import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist

interface LeadSelectListener {
    fun onLeadSelected(
        details: LeadStatisticDetails?,
        leadList: LeadStatisticDetailsLeadlist
    )
}
