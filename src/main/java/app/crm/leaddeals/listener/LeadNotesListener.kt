/*
 * Callback contract reporting a LeadNotes item after it was added or edited.
 */
package app.crm.leaddeals.listener

import co.evnero.bosscompany.data.response.LeadNotes

interface LeadNotesListener {

    fun onNoteAdded(leadNotes: LeadNotes)
    fun onNoteEdited(leadNotes: LeadNotes)

}
