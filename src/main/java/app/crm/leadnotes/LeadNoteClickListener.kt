/*
 * Turns a click on a note row into onNoteSelected for that note on the adapter's listener.
 */
package app.crm.leadnotes

import android.view.View

import co.evnero.bosscompany.data.response.LeadNotes

class LeadNoteClickListener(val adapter: LeadNotesAdapter, val notes: LeadNotes) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onNoteSelected(notes)
    }
}
