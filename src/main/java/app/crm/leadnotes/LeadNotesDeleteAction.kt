/*
 * Deletes one note through the view model's repository when the confirmation dialog reports
 * onDismissed, and does nothing on onConfirmed.
 */
package app.crm.leadnotes

import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.data.response.LeadNotes
import kotlinx.android.synthetic.main.fragment_lead_notes.view.*

class LeadNotesDeleteAction(private val fragment: LeadNotesFragment, private val leadNote:LeadNotes) :
    DialogCallback {
    override fun onConfirmed() {
        //do nothing
    }

    override fun onDismissed() {
        // Shows the loading overlay, which LeadNotesLoadingObserver hides when the status result
        // arrives.
        fragment.requireView().loadingRl.makeVisible()

        // Both numbers are force-unwrapped, so a note without leadNo or leadNoteNo throws here
        // before any request is made.
        fragment.viewModel.repository.deleteLeadNote(leadNote.leadNo!!, leadNote.leadNoteNo!!)
    }

}
