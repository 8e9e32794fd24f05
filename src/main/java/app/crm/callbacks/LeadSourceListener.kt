/*
 * Callback contract for reporting the lead source the user picked from a list.
 */
package app.crm.callbacks

import co.evnero.bosscompany.data.response.LeadSource

interface LeadSourceListener {
    fun onLeadSourceSelected(leadSource: LeadSource)
}
