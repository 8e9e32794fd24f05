/*
 * Reports a tapped status chip to its adapter's listener with null details, leaving the listener
 * to add the employee row.
 */
package app.crm.statistic.linechart

import android.view.View
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist

class StatusClickListener(
    private val adapter: StatusAdapter,
    private val leadlist: LeadStatisticDetailsLeadlist
) : View.OnClickListener {

    override fun onClick(mView: View) {
        adapter.listener.onLeadSelected(
            details = null,
            leadList = leadlist
        )
    }

}
