/*
 * Callback contract for reporting the lead status the user picked from a list.
 */
package app.crm.callbacks

import co.evnero.bosscompany.data.response.LeadStatus

interface LeadStatusListener {
    fun onLeadStatusSelected(leadStatus: LeadStatus)
}
