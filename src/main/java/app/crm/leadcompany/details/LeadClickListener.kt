/*
 * Forwards a row click with its bound lead to the adapter's leadListener, which the adapter makes
 * sure is set before installing this listener.
 */
package app.crm.leadcompany.details

import android.view.View
import co.evnero.bosscompany.data.response.Leads

class LeadClickListener(private val adapter: CompanyLeadsAdapter, private val lead: Leads) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.leadListener!!.onLeadSelected(lead)
    }

}
