/*
 * Shows one note read-only in an AlertDialog. The note and the permissions come from JSON
 * arguments that the caller must set before showing the dialog. Edit and delete icons are hidden
 * when the permission denies them. Their clicks go through LeadNotesActionClickListener to
 * listener, which must be assigned before the dialog is shown because it is only read on click.
 */
package app.crm.leadnotes

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.leaddeals.listener.LeadNotesListener
import app.network.api.formatDateLong
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadNotes
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_lead_notes_details.view.*

class LeadNotesDetailsDialog : DialogFragment() {

    lateinit var listener: LeadNotesListener
    lateinit var leadNotes: LeadNotes
    lateinit var rolePermission: RolePermission

    @SuppressLint("")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())

        // Keys "leadNotes" and "rolePermission" must match those written by
        // LeadNotesFragment.buildAdapter.
        leadNotes = Gson().fromJson(arguments?.getString("leadNotes"),LeadNotes::class.java)
        rolePermission = Gson().fromJson(arguments?.getString("rolePermission"),RolePermission::class.java)
        // Get the layout inflater
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_lead_notes_details, null)

        // A hidden icon cannot be clicked, so its listener set below never fires.
        if (!rolePermission.update){
            view.leadNotesEditIv.visibility = View.GONE
        }

        if (!rolePermission.delete){
            view.leadNotesDeleteIv.visibility = View.GONE
        }

        // Header text is the creator, a space, then the long-formatted creation date; createdOn is
        // force-unwrapped, so a note without it fails dialog creation.
        StringBuilder().append(leadNotes.createdBy).append(" ").append(formatDateLong(leadNotes.createdOn!!)).toString()
            .also { view.notesCreatedTv.text = it }

        view.notesContentTv.text = leadNotes.noteContent

        // Type 0 makes the edit icon call listener.onNoteEdited.
        view.leadNotesEditIv.setOnClickListener(LeadNotesActionClickListener(0, this))

        // Type 1 makes the delete icon call listener.onNoteAdded, which LeadNotesFragment answers
        // with a delete confirmation.
        view.leadNotesDeleteIv.setOnClickListener(LeadNotesActionClickListener(1, this))

        builder.setView(view)

        // Add action buttons
        builder.setPositiveButton(R.string.close, null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
