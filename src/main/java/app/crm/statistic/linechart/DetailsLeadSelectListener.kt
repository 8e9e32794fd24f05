/*
 * Forwards a lead selection to the outer adapter's listener, replacing the details the status chip
 * passed with this employee row's details, so the receiver learns which row was tapped.
 */
package app.crm.statistic.linechart

import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist

class DetailsLeadSelectListener(
    private val adapter: StatisticDetailsAdapter,
    private val details: LeadStatisticDetails
): LeadSelectListener {

    override fun onLeadSelected(
        details: LeadStatisticDetails?,
        leadList: LeadStatisticDetailsLeadlist
    ) {
        adapter.listener.onLeadSelected(
            details = this.details,
            leadList = leadList
        )
    }

}
