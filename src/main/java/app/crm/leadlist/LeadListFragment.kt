/*
 * Shows the leads of one status tab in a RecyclerView and lets the user search them by name, title
 * or company name from the options menu. onCreateView inflates the layout, then onActivityCreated
 * decodes the LeadList JSON from the fragment arguments, keeps only the leads of the tab's status,
 * loads the role permission and either attaches an adapter or shows the empty image. buildAdapter
 * wires each row action to a permission check and then to a dialog or activity, always passing the
 * lead as JSON under "leadDetails". Search never changes leadItems; it builds a new adapter over a
 * filtered copy each time, so clearing the query restores the full tab. Status and handover
 * dialogs report back by calling makeVisible on loadingRl and then presenter.refresh().
 */
package app.crm.leadlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.crm.ui.listeners.LeadActionListener
import app.crm.ui.adapter.LeadListAdapter
import app.crm.leadlist.presenter.LeadListPresenter
import app.lead.history.Callback
import app.lead.history.HandoverDialogFragment
import app.network.api.makeVisible
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson
import crm.leadstatus.ChangeStatusCallback
import crm.leadstatus.ChangeStatusDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class LeadListFragment : Fragment(){
    /**
     * Resolved through Koin's viewModel delegate; supplies refresh(), getRole and the repository
     * used for deletion.
     */
    private val presenter by viewModel<LeadListPresenter> ()
    /**
     * Set once in onActivityCreated from the "leadList" argument.
     */
    lateinit var leadList: LeadList
    /**
     * Index into leadList.leadStatus that picks which status this tab shows.
     */
    var tabPosition: Int = 0
    /**
     * Replaced on every search. When the tab has no leads it stays unset until the first search
     * assigns it.
     */
    lateinit var adapter: LeadListAdapter
    /**
     * Its update flag gates the manage, status and handover actions; its delete flag gates
     * deletion.
     */
    lateinit var rolePermission: RolePermission
    /**
     * The unfiltered leads of this tab; search results are always built from a copy of it.
     */
    private val leadItems = arrayListOf<Leads>()
    /**
     * Used both for the initial list and for every search result, so every adapter shares the same
     * permission checks and dialogs.
     */
    fun buildAdapter(items: List<Leads>): LeadListAdapter{
        return LeadListAdapter(
            requireContext(),
            items,
            object: LeadActionListener{
                override fun openManageLead(item: Leads) {
                    // Without update permission an access-denied dialog is shown and the action
                    // stops there.
                    if(!rolePermission.update){
                        val context = requireContext()
                        AlertDialog.Builder(context)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.you_are_not_allowed_to_update_leads)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show()
                        return
                    }
                    val intent = Intent(requireContext(), ManageLeadActivity::class.java)
                    // The lead travels as Gson JSON under "leadDetails", the same key the dialogs
                    // and the details screen receive.
                    intent.putExtra("leadDetails", Gson().toJson(item))
                    intent.putExtra("doRefresh", true)
                    startActivity(intent)
                }

                override fun openLeadDetailsDialog(item: Leads) {
                    if(!rolePermission.update){
                        val context = requireContext()
                        AlertDialog.Builder(context)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.you_are_not_allowed_to_update_leads)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show()
                        return

                    }
                    // The lead JSON goes in through the dialog's arguments; after a status change
                    // the list calls makeVisible on loadingRl and asks the presenter to refresh.
                    val dialog = ChangeStatusDialog().apply {
                        callback = object: ChangeStatusCallback{
                            override fun onStatusChanged() {
                                this@LeadListFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                                presenter.refresh()
                            }
                        }
                        arguments = Bundle().apply {
                            putString("leadDetails", Gson().toJson(item))
                        }
                    }
                    // Shown through childFragmentManager so the dialog belongs to this fragment;
                    // no tag is given.
                    dialog.show(childFragmentManager, null)
                }

                override fun openLeadUpdateDialog(item: Leads) {
                    if(!rolePermission.update){
                        val context = requireContext()
                        AlertDialog.Builder(context)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.you_are_not_allowed_to_update_leads)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show()
                        return
                    }
                    // Same pattern as the status dialog, using the handover dialog and its
                    // onUpdate callback.
                    val dialog = HandoverDialogFragment().apply {
                        callback = object: Callback {
                            override fun onUpdate(){
                                this@LeadListFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                                presenter.refresh()
                            }
                        }
                        arguments = Bundle().apply {
                            putString("leadDetails", Gson().toJson(item))

                        }
                    }
                    dialog.show(childFragmentManager, null)
                }

                // Deletion is gated by the delete flag rather than update.
                override fun confirmDeleteLead(item: Leads) {
                    if(!rolePermission.delete){
                        val context = requireContext()
                        AlertDialog.Builder(context)
                            .setTitle(R.string.access_denied)
                            .setMessage(R.string.you_are_not_allowed_to_delete_leads)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show()
                        return
                    }
                    val context = requireContext()
                    // Yes passes the lead's leadNo to the repository's deleteLead; No does
                    // nothing.
                    val dialogCallback = object: DialogCallback{
                        override fun onConfirmed() {
                            presenter.repository.deleteLead(item.leadNo!!)
                        }

                        override fun onDismissed() {
                        }
                    }
                    AlertDialog.Builder(context).apply {
                        setTitle(context.getString(R.string.delete_lead))
                        setMessage(context.getString(R.string.this_action_cannot_be_undone))
                        // Not cancelable, so back or an outside tap cannot close it and the user
                        // must pick Yes or No.
                        setCancelable(false)
                        setPositiveButton(context.getString(R.string.yes)) { _, _ -> dialogCallback.onConfirmed() }
                        setNegativeButton(context.getString(R.string.no)) { _, _ -> dialogCallback.onDismissed() }
                    }.create().show()
                }

                // No permission check here; opening the details screen is always allowed.
                override fun openLeadDetailsScreen(item: Leads) {

                    val intent = Intent(requireContext(), LeadDetailsActivity::class.java)
                    intent.putExtra("leadDetails", Gson().toJson(item))
                    startActivity(intent)
                }
            }
        )
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        leadList = Gson().fromJson(arguments?.getString("leadList"), LeadList::class.java)
        // A missing argument bundle falls back to the first tab.
        tabPosition = arguments?.getInt("tabPosition") ?: 0
        // Needed so that onPrepareOptionsMenu runs and the search item is set up.
        setHasOptionsMenu(true)
        // Example: if this tab's leadStatusNo is "3", only leads with leadStatusNo "3" are kept;
        // an empty status number keeps every lead.
        val statusNo = leadList.leadStatus!![tabPosition].leadStatusNo
        leadList.leads!!.forEach {
            if(statusNo == "" || statusNo == it.leadStatusNo){
                leadItems.add(it)
            }
        }
        // Loaded before any adapter is built, so the listener checks never read an unset
        // permission.
        rolePermission = presenter.getRole("13")
        // With no leads the adapter is not created and the empty image replaces the list.
        if(leadItems.isEmpty()){
            requireView().findViewById<RecyclerView>(R.id.leadListRv).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
        }else{
            adapter = buildAdapter(leadItems)
            requireView().findViewById<RecyclerView>(R.id.leadListRv).apply {
                // Inside apply the receiver is the RecyclerView, so the qualified this is needed
                // to reach the fragment's adapter field.
                adapter = this@LeadListFragment.adapter
            }
            requireView().findViewById<RecyclerView>(R.id.leadListRv).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lead_list, container, false)
    }

    /**
     * Does nothing beyond the default teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu is inflated only when itemSearch is absent, so repeated prepare calls do not
        // add duplicate items; the query listener is replaced on each call.
        if (menu.findItem(R.id.itemSearch) == null) requireActivity().menuInflater.inflate(R.menu.menu_lead_list, menu)
        val searchItem = menu.findItem(R.id.itemSearch)
        searchItem.isVisible = true
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Ignored once the fragment is detached from its activity.
                if(activity==null)
                    return false
                // A blank or null query rebuilds the adapter over the whole tab.
                adapter = if(query.isNullOrBlank()){
                    buildAdapter(leadItems)
                } else {
                    // A copy is filtered so leadItems keeps every lead. A lead stays if its name,
                    // title or company name contains the query, compared in lower case with
                    // Locale.ROOT. Example: "acme" keeps a lead whose company is "ACME Ltd" even
                    // if its name and title do not match.
                    val items = arrayListOf<Leads>().apply { addAll(leadItems) }
                    leadItems.forEach { it ->
                        if ((!it.leadName!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) && (!it.title.orEmpty().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) && (!it.leadCompany?.leadCompanyName.orEmpty().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)))) {
                            items.remove(it)
                        }
                    }
                    buildAdapter(items)
                }
                requireView().findViewById<RecyclerView>(R.id.leadListRv).adapter = adapter
                // The empty image is shown whenever the search leaves zero rows.
                requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = if(adapter.itemCount == 0) View.VISIBLE else View.GONE

                // Returning false leaves the SearchView free to run its default submit handling.
                return false
            }

            // Only clearing the text filters while typing, restoring the full list; any other text
            // is applied on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrBlank()) onQueryTextSubmit(newText)
                return true
            }
        })
        super.onPrepareOptionsMenu(menu)
    }

}
