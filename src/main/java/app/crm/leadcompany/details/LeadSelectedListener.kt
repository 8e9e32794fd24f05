/*
 * Callback that receives the lead a user picked from a company's lead list.
 */
package app.crm.leadcompany.details

import co.evnero.bosscompany.data.response.Leads

interface LeadSelectedListener {
    fun onLeadSelected(lead: Leads)
}
