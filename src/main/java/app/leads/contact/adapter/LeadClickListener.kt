/*
 * Passes a tap on a lead row to the adapter's LeadsCallback, together with that row's lead.
 */
package app.leads.contact.adapter

import android.view.View
import co.evnero.bosscompany.data.response.Leads

class LeadClickListener(private val adapter: LeadAdapter, private val lead: Leads) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onLeadSelected(lead)
    }
}
