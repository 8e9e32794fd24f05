/*
 * Handles each result of loading notes. An error message produces an alert and leaves the current
 * list untouched. Otherwise the fragment's full list is replaced, the empty-state image or the
 * notes card is shown, and visibleNotes gets a preview of at most previewCount notes. A new
 * adapter and the show-more listener are then installed.
 */
package app.crm.leadnotes

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadNotes
import kotlinx.android.synthetic.main.fragment_lead_notes.view.*

class LeadNotesListObserver(private val fragment: LeadNotesFragment) : Observer<Resource<List<LeadNotes>>> {

    override fun onChanged(t: Resource<List<LeadNotes>>?) {
        // A null resource is ignored.
        t?.let {
            it.getErrorMessage()?.let { message ->
                fragment.requireContext().run {
                    AlertDialog.Builder(this).apply {
                        setTitle(getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                    }.create().show()
                }

            }?: run {
                // data is force-unwrapped, so a result with neither an error message nor data
                // throws here.
                fragment.leadNotes = ArrayList(it.data!!)

                // The third edge fades only when notes exceed previewCount: 6 notes fade, 5 do
                // not.
                fragment.requireView().leadNotesFadingFel.setFadeEdges(false, false, fragment.leadNotes.size > fragment.previewCount, false)

                if (fragment.leadNotes.isEmpty()){
                    fragment.requireView().emptyImageCl.visibility = View.VISIBLE
                    fragment.requireView().leadNotesCv.visibility = View.GONE
                    // With no notes the show-more button is hidden as well as the card.
                    fragment.requireView().showMoreNotesBt.visibility = View.GONE
                }else{
                    fragment.requireView().emptyImageCl.visibility = View.GONE
                    fragment.requireView().leadNotesCv.visibility = View.VISIBLE
                    fragment.requireView().showMoreNotesBt.setOnClickListener(LeadNotesShowMoreClickListener(fragment))

                    // A new list replaces the old preview so that repeated results do not append
                    // to it.
                    fragment.visibleNotes = ArrayList()
                    // With 7 notes, indices 0 to 4 are copied and the button shows; with 3 notes
                    // all three are copied and the button hides.
                    if (fragment.leadNotes.size > fragment.previewCount){
                        for (i in 0 until fragment.previewCount){
                            fragment.visibleNotes.add(fragment.leadNotes[i])
                        }
                        fragment.requireView().showMoreNotesBt.visibility = View.VISIBLE

                    }else{
                        fragment.visibleNotes.addAll(fragment.leadNotes)
                        fragment.requireView().showMoreNotesBt.visibility = View.GONE
                    }


                    // The adapter is always rebuilt over the preview list.
                    fragment.requireView().leadNotesRv.adapter = fragment.buildAdapter(fragment.visibleNotes)


                }
            }

        }
    }

}
