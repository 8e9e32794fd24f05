/*
 * Callback contract notifying a listener when one LeadNotes item is selected.
 */
package app.crm.leaddeals.listener

import co.evnero.bosscompany.data.response.LeadNotes

interface LeadNoteSelectListener {

    fun onNoteSelected(leadNotes: LeadNotes)

}
