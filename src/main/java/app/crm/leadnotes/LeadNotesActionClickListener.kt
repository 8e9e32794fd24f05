/*
 * Forwards an icon click from LeadNotesDetailsDialog to its listener: type 0 passes the dialog's
 * note to onNoteEdited, type 1 to onNoteAdded, and any other type does nothing.
 */
package app.crm.leadnotes

import android.view.View

class LeadNotesActionClickListener(
    private val type:Int,
    private val fragment: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(type){
            // The cast throws ClassCastException unless the listener was built with a
            // LeadNotesDetailsDialog.
            0->{
                (fragment as LeadNotesDetailsDialog).let {
                    fragment.listener.onNoteEdited(fragment.leadNotes)
                }
            }
            1->{
                (fragment as LeadNotesDetailsDialog).let {
                    fragment.listener.onNoteAdded(fragment.leadNotes)
                }
            }
        }

    }
}
