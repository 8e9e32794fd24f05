/*
 * Single-method contract that hands one chosen Leads object back to its implementer.
 */
package app.crm.callback

import co.evnero.bosscompany.data.response.Leads

interface LeadsCallback {
    fun onLeadSelected(lead: Leads)
}
