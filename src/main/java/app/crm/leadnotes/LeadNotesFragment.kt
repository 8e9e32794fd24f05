/*
 * Shows a lead's notes. onActivityCreated parses the lead, derives permissions, registers two
 * observers and then asks the repository to load notes. List results go to LeadNotesListObserver,
 * which fills leadNotes and visibleNotes. Status results after a delete go to
 * LeadNotesLoadingObserver. showAllNotes is flipped by LeadNotesShowMoreClickListener, and
 * buildAdapter links each row tap to a details dialog whose callbacks open the edit dialog or a
 * delete confirmation.
 */
package app.crm.leadnotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import unnamed.ConfirmDialogClickListener
import app.crm.leaddeals.listener.LeadNoteSelectListener
import app.crm.leaddeals.listener.LeadNotesListener
import app.crm.leaddeals.viewmodel.LeadDealsViewModel
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadNotes
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadNotesFragment : Fragment() {

    /**
     * Koin supplies the view model; LeadNotesDeleteAction also reaches its repository through this
     * property.
     */
    val viewModel: LeadDealsViewModel by viewModel()

    lateinit var leadDetails: Leads
    /**
     * Full list, replaced with a fresh copy on every successful list result.
     */
    var leadNotes: ArrayList<LeadNotes> = ArrayList()
    var visibleNotes: ArrayList<LeadNotes> = ArrayList()
    /**
     * With 8 notes only the first 5 are listed and the show-more button is visible; with 5 or
     * fewer all are listed.
     */
    val previewCount = 5
    var showAllNotes = false
    lateinit var rolePermission: RolePermission

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        leadDetails = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)

        // Any null along the homeData chain leaves modulePermission null and falls through to the
        // allow-all branch.
        val companyRoleModules = viewModel.repository.homeData?.roleData?.companyRoleModules
        val modulePermission = companyRoleModules?.find {role ->
            role.moduleID == ""
        }
        rolePermission = if (modulePermission != null){
            modulePermission.run {
                // Flags are derived from the module's insert, view, update and delete fields, in
                // that order.
                RolePermission(insert == "", view == "", update == "", delete == "")
            }
        }else{
            //allow all if cant get the permission
            RolePermission(true, true, true, true)
        }

        // Both observers are bound to viewLifecycleOwner, so they stop receiving results once the
        // view is destroyed.
        viewModel.dealsData.observe(viewLifecycleOwner, LeadNotesListObserver(this))
        viewModel.rolesData.observe(viewLifecycleOwner, LeadNotesLoadingObserver(this))

        // leadNo is force-unwrapped; a lead without it throws here.
        viewModel.repository.loadLeadNotes(leadDetails.leadNo!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lead_notes, container, false)
    }

    /**
     * Returns an adapter over the given list whose row selection opens a LeadNotesDetailsDialog
     * for the tapped note.
     */
    fun buildAdapter(list: List<LeadNotes>): LeadNotesAdapter {
        return LeadNotesAdapter(requireContext(), list, object : LeadNoteSelectListener {

            override fun onNoteSelected(leadNotes: LeadNotes) {

                LeadNotesDetailsDialog().apply {

                    // The listener is assigned before show so the dialog's icon clicks have a
                    // target.
                    listener = object : LeadNotesListener {
                        // Reached from the details dialog's delete icon; it asks for confirmation
                        // instead of deleting at once.
                        override fun onNoteAdded(newNotes: LeadNotes) {

                            val context = this@LeadNotesFragment.requireContext()
                            val deleteAction = LeadNotesDeleteAction(this@LeadNotesFragment, newNotes)
                            AlertDialog.Builder(context).apply {
                                setTitle(context.getString(R.string.delete_note))
                                setMessage(context.getString(R.string.this_action_cannot_be_undone))
                                // Not cancelable, so the dialog closes only through its yes or no
                                // button.
                                setCancelable(false)
                                // Both buttons share the same deleteAction and differ only in the
                                // first argument, 0 for yes and 1 for no.
                                setPositiveButton(context.getString(R.string.yes), ConfirmDialogClickListener(0, R.string.delete_note, R.string.this_action_cannot_be_undone, context, deleteAction))
                                setNegativeButton(context.getString(R.string.no), ConfirmDialogClickListener(1, R.string.delete_note, R.string.this_action_cannot_be_undone, context, deleteAction))
                            }.create().show()

                        }

                        override fun onNoteEdited(leadNotes: LeadNotes) {

                            val noteDialog = LeadNoteDialogFragment()
                            // LeadNotesManageListener makes a hosting LeadDetailsActivity
                            // repopulate its views when the edit dialog refreshes.
                            noteDialog.repository = LeadNotesManageListener(this@LeadNotesFragment)
                            noteDialog.arguments = Bundle().apply {
                                putString("leadNotes", Gson().toJson(leadNotes))
                            }
                            noteDialog.show(this@LeadNotesFragment.childFragmentManager, null)
                        }
                    }

                    // These keys are the ones LeadNotesDetailsDialog.onCreateDialog reads back.
                    arguments = Bundle().apply {
                        putString("leadNotes", Gson().toJson(leadNotes))
                        putString("rolePermission", Gson().toJson(this@LeadNotesFragment.rolePermission))
                    }
                    show(this@LeadNotesFragment.childFragmentManager, null)
                }

            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
