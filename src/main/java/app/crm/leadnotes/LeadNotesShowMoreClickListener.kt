/*
 * Toggles the notes list between the preview and the full list. Each click flips showAllNotes,
 * rebuilds the adapter over leadNotes or visibleNotes, turns the bottom fade off or on, and swaps
 * the button label.
 */
package app.crm.leadnotes

import android.view.View
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.fragment_lead_notes.view.*

class LeadNotesShowMoreClickListener(private val fragment: LeadNotesFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.showAllNotes){

            fragment.showAllNotes = true

            fragment.requireView().leadNotesRv.adapter = fragment.buildAdapter(fragment.leadNotes)
            fragment.requireView().leadNotesFadingFel.setFadeEdges(false, false, false, false)
            fragment.requireView().showMoreNotesBt.text = fragment.getString(R.string.show_fewer)
        }else{
            fragment.showAllNotes = false

            fragment.requireView().leadNotesRv.adapter = fragment.buildAdapter(fragment.visibleNotes)
            // The fade is turned on without a size check because the button is visible only when
            // there are more notes than previewCount.
            fragment.requireView().leadNotesFadingFel.setFadeEdges(false, false, true, false)
            fragment.requireView().showMoreNotesBt.text = fragment.getString(R.string.show_more)

        }
    }
}
