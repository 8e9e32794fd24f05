/*
 * Receives delete and edit requests for a single lead status, and long presses on status rows.
 */
package leadstatus.listener

import co.evnero.bosscompany.data.response.LeadStatus

interface LeadStatusActionListener {
    fun onDelete(status: LeadStatus)
    fun onEdit(status: LeadStatus)
    fun onLongPress()
}
