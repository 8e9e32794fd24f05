/*
 * Receives the status chip tapped in ManageStatusAdapter.
 */
package app.crm.ui.listeners

import co.evnero.bosscompany.data.response.LeadStatus

interface LeadStatusListener {
    fun openLeadList(leadStatus: LeadStatus)
}
