/*
 * Shows and manages a company's CRM lead statuses: list, add, edit, delete, drag to reorder, and
 * insert a default set, each gated by the user's role permissions. onCreate loads CrmData from an
 * intent extra or the repository, copies its statuses, works out the permissions, registers
 * view-model observers, wires the add button, scroll and refresh listeners, and then builds the
 * list. User actions show the loading overlay and call a repository method, and
 * handleStatusResponse turns a status response into an error dialog or a reload. Long-pressing
 * switches to a separate reorder list inside an action mode, and ending that mode recreates the
 * activity.
 */
package co.evnero.bosscompany.module.crm.leadstatus

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.crm.leadstatus.support.LeadStatusClickListener
import app.crm.leadstatus.support.LeadStatusListLoader
import app.crm.leadstatus.support.LeadStatusObserver
import app.crm.leadstatus.support.LeadStatusViewModel
import app.crm.leadstatus.support.RefreshListener
import app.crm.leadstatus.support.ScrollFabListener
import app.crm.leadstatus.support.StatusDialogFragment
import leadstatus.listener.ItemActionListener
import leadstatus.listener.LeadStatusActionListener
import leadstatus.ui.LeadStatusAdapter
import leadstatus.ui.LeadStatusReorderAdapter
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.core.common.ui.touch.ReorderCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmData
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener
import unnamed.IndexedObserver

/**
 * Leaving the screen by up or back is refused while leadStatuses is empty.
 */
class LeadStatusActivity: BaseActivity() {
    val viewModel: LeadStatusViewModel by viewModel()
    /**
     * Working copy of crmData.leadStatus that feeds the normal list adapter and the empty-list
     * checks.
     */
    var leadStatuses = ArrayList<LeadStatus>()
    lateinit var crmData: CrmData
    private lateinit var rolePermission: RolePermission

    /**
     * Set only when reorder mode starts. Because leaving reorder mode recreates the activity, each
     * new instance starts with false.
     */
    internal var reorderMode = false
    /**
     * Replaced with a fresh copy of leadStatuses on every long press, and given to the reorder
     * adapter.
     */
    var reorderedStatuses = ArrayList<LeadStatus>()
    /**
     * Non-null only when the launching intent names a feature. It is cleared once
     * CREATE_LEAD_STATUS has been handled.
     */
    var favoritesFeature: FavoritesFeature? = null

    companion object {
        /**
         * Static helper that takes the activity explicitly and handles the result of an add,
         * update, delete or default-insert request.
         */
        fun handleStatusResponse(activity: LeadStatusActivity, response: Resource<*>?) {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            // The overlay is hidden before this null check, so a null response still clears the
            // spinner.
            response ?: return
            // A transport-level error message takes precedence and is shown without looking at the
            // data.
            response.errorMessage?.also { errorMessage ->
                val dialog = AlertDialog.Builder(activity)
                dialog.setTitle(activity.getString(R.string.request_error))
                dialog.setMessage(errorMessage)
                dialog.setCancelable(true)
                dialog.setPositiveButton(activity.getString(R.string.close), null)
                dialog.show()
            } ?: let {
                // This cast requires every error-free response passed here to carry a non-null
                // StatusResponse. Any other payload throws.
                val responseData = response.data as StatusResponse
                if (responseData.error.isNullOrEmpty()) {
                    // On success the overlay goes back on and stays visible while the statuses are
                    // reloaded, instead of finishing the request immediately.
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    activity.viewModel.crmRepository.loadLeadStatuses()
                } else {
                    val dialog = AlertDialog.Builder(activity)
                    dialog.setTitle(activity.getString(R.string.request_error))
                    dialog.setMessage(responseData.error)
                    dialog.setCancelable(true)
                    dialog.setPositiveButton(activity.getString(R.string.close), null)
                    dialog.show()
                }
            }
        }
    }

    /**
     * The setup order matters: permissions must exist before the FAB, scroll listener and shortcut
     * checks use them, and setupStatusList runs last with the loaded leadStatuses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_status)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        // Requires the toolbar set just above. Without it the !! throws.
        val ab = supportActionBar!!
        ab.title = getString(R.string.manage_status)
        ab.setDisplayHomeAsUpEnabled(true)

        if (intent != null && intent.getStringExtra("favoritesFeature") != null)
            // valueOf throws if the extra doesn't match a FavoritesFeature constant name.
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")

        // If the extra is present it is parsed from JSON with Gson. Otherwise the repository's
        // current CrmData is used and must be non-null.
        crmData = if (intent.getStringExtra("") != null)
            Gson().fromJson(intent.getStringExtra(""), CrmData::class.java) else
                viewModel.crmRepository.crmDataValue!!

        // Copies the list so later changes to leadStatuses don't touch crmData. A null leadStatus
        // throws here.
        leadStatuses = ArrayList(crmData.leadStatus!!)

        // Without a matching role module every action is allowed
        viewModel.crmRepository.homeData?.roleData?.companyRoleModules?.find {
            it.moduleID == ""
        }?.also {
            rolePermission = RolePermission(
                it.insert == "",
                it.view == "",
                it.update == "",
                it.delete == ""
            )
        } ?: let {
            rolePermission = RolePermission(true, true, true, true)
        }

        // All observers are registered before any user action can start a repository call, so
        // every result has a receiver.
        viewModel.crmDataLazy.observe(this, LeadStatusObserver(this))
        viewModel.firstDataLazy.observe(this, IndexedObserver(0, this))
        viewModel.thirdDataLazy.observe(this, IndexedObserver(1, this))
        viewModel.fifthDataLazy.observe(this, IndexedObserver(2, this))
        viewModel.secondDataLazy.observe(this, IndexedObserver(3, this))
        viewModel.fourthDataLazy.observe(this, IndexedObserver(4, this))

        // Without insert permission the add button stays hidden, although its click listener is
        // still attached.
        if (!rolePermission.insert)
            findViewById<FloatingActionButton>(R.id.addStatusFab).hide() else
            findViewById<FloatingActionButton>(R.id.addStatusFab).show()
        findViewById<FloatingActionButton>(R.id.addStatusFab).setOnClickListener(LeadStatusClickListener(this))

        // The scroll listener is registered only for users allowed to insert.
        if (rolePermission.insert)
            findViewById<CustomScrollView>(R.id.statusCsv).setCustomScrollViewListener(ScrollFabListener(this))

        findViewById<SwipeRefreshLayout>(R.id.statusRefreshSrl).setOnRefreshListener(RefreshListener(this))

        // Favorites shortcut that opens the add flow right away by simulating a tap on the add
        // button.
        if (favoritesFeature == FavoritesFeature.CREATE_LEAD_STATUS) {
            favoritesFeature = null
            // Clearing the field and the extra keeps a later recreate, such as the one after
            // reorder mode, from triggering the shortcut again.
            intent.removeExtra("favoritesFeature")
            if (rolePermission.insert)
                findViewById<FloatingActionButton>(R.id.addStatusFab).performClick() else
                Toast.makeText(this, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
        }

        setupStatusList()
    }

    /**
     * Builds the normal list adapter. Its listener enforces update permission for edit and
     * reorder, and delete permission for delete, before doing anything.
     */
    fun setupStatusList() {
        val statusAdapter = LeadStatusAdapter(this, leadStatuses, object: LeadStatusActionListener {
            override fun onEdit(leadStatus: LeadStatus) {
                if (!rolePermission.update) {
                    AlertDialog.Builder(this@LeadStatusActivity).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.you_are_not_allowed_to_edit_status)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                        show()
                    }
                    return
                }
                showStatusDialog(leadStatus)
            }

            // Starts reorder mode. The normal list is hidden and the reorder list is shown with
            // drag support.
            override fun onLongPress() {
                if (!rolePermission.update) {
                    AlertDialog.Builder(this@LeadStatusActivity).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.you_are_not_allowed_to_edit_status)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                        show()
                    }
                    return
                }
                findViewById<RecyclerView>(R.id.leadStatusRv).visibility = View.GONE
                reorderMode = true
                // The reorder adapter gets its own list, so leadStatuses keeps its loaded order
                // whatever the reorder list does.
                reorderedStatuses = ArrayList(leadStatuses)
                val reorderAdapter = LeadStatusReorderAdapter(this@LeadStatusActivity, reorderedStatuses)
                findViewById<RecyclerView>(R.id.leadStatusReorderRv).adapter = reorderAdapter
                findViewById<RecyclerView>(R.id.leadStatusReorderRv).visibility = View.VISIBLE
                val callback = ReorderCallback(reorderAdapter)
                ItemTouchHelper(callback).attachToRecyclerView(findViewById(R.id.leadStatusReorderRv))

                // Pull-to-refresh and the add button are disabled during reordering so neither
                // competes with the drag list.
                findViewById<SwipeRefreshLayout>(R.id.statusRefreshSrl).isEnabled = false
                findViewById<FloatingActionButton>(R.id.addStatusFab).hide()

                // The action mode's Save and Cancel items control how reordering ends.
                startSupportActionMode(object: ActionMode.Callback {
                    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                        // The !! requires AppCompat to pass a non-null mode.
                        mode!!.menuInflater.inflate(R.menu.menu_context_save, menu)
                        return true
                    }

                    // Returns false because the menu needs no update after creation.
                    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

                    override fun onActionItemClicked(actionMode: ActionMode?, menuitem: MenuItem?): Boolean {
                        when (menuitem!!.itemId) {
                            R.id.itemSave -> {
                                // The same loader goes to both the Yes and No listeners of the
                                // confirm dialog. Save itself does not finish the action mode.
                                val listLoader = LeadStatusListLoader(this@LeadStatusActivity)
                                AlertDialog.Builder(this@LeadStatusActivity).apply {
                                    setTitle(getString(R.string.reorder_status))
                                    setMessage(getString(R.string.are_you_sure_you_want_to_reorder_status))
                                    setCancelable(false)
                                    setPositiveButton(getString(R.string.yes),
                                        ConfirmDialogClickListener(0, R.string.reorder_status,
                                            R.string.are_you_sure_you_want_to_reorder_status,
                                            this@LeadStatusActivity, listLoader))
                                    setNegativeButton(getString(R.string.no),
                                        ConfirmDialogClickListener(1, R.string.reorder_status,
                                            R.string.are_you_sure_you_want_to_reorder_status,
                                            this@LeadStatusActivity, listLoader))
                                    show()
                                }
                            }
                            R.id.itemCancel -> {
                                actionMode!!.finish()
                            }
                        }
                        // Returns false for every item, including Save and Cancel.
                        return false
                    }

                    override fun onDestroyActionMode(mode: ActionMode?) {
                        // However the mode ends (Cancel, back, or its close button), the activity
                        // is recreated. This rebuilds the screen from the intent or repository and
                        // drops the reorder views and any unsaved order.
                        recreate()
                    }
                })
            }

            // A deletion runs only after a second confirmation, and only with delete permission.
            override fun onDelete(leadStatus: LeadStatus) {
                if (!rolePermission.delete) {
                    AlertDialog.Builder(this@LeadStatusActivity).apply {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.you_are_not_allowed_to_delete_status)
                        setCancelable(true)
                        setPositiveButton(getString(R.string.close), null)
                        show()
                    }
                    return
                }

                // Only confirmation acts: it shows the overlay and deletes by leadStatusNo.
                // Dismissing does nothing.
                val deleteCallback = object: DialogCallback {
                    override fun onConfirmed() {
                        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        viewModel.crmRepository.deleteLeadStatus(leadStatus.leadStatusNo)
                    }

                    override fun onDismissed() { }
                }
                AlertDialog.Builder(this@LeadStatusActivity).apply {
                    setTitle(getString(R.string.delete_status))
                    setMessage(getString(R.string.this_action_cannot_be_undone))
                    setCancelable(false)
                    setPositiveButton(getString(R.string.yes),
                        ConfirmDialogClickListener(1, R.string.delete_status,
                            R.string.this_action_cannot_be_undone,
                            this@LeadStatusActivity, deleteCallback))
                    // Both buttons share deleteCallback and differ only in the first listener
                    // argument.
                    setNegativeButton(getString(R.string.no),
                        ConfirmDialogClickListener(0, R.string.delete_status,
                            R.string.this_action_cannot_be_undone,
                            this@LeadStatusActivity, deleteCallback))
                    show()
                }
            }
        })
        findViewById<RecyclerView>(R.id.leadStatusRv).adapter = statusAdapter
    }

    /**
     * A null status opens an empty dialog. A non-null one is passed to the dialog as Gson JSON
     * under the "leadStatus" argument.
     */
    internal fun showStatusDialog(leadStatus: LeadStatus?) {
        val statusDialog = StatusDialogFragment()
        // The listener offers both paths: actionPair adds a new status and actionTriple updates an
        // existing one by number. Each shows the overlay first.
        statusDialog.listener = object: ItemActionListener {
            override fun actionPair(statusName: String, hexColor: String) {
                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                viewModel.crmRepository.addLeadStatus(statusName, hexColor)
            }

            override fun actionTriple(leadStatusNo: String, statusName: String, hexColor: String) {
                findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                viewModel.crmRepository.updateLeadStatus(leadStatusNo, statusName, hexColor)
            }
        }
        if (leadStatus != null) {
            val args = Bundle()
            args.putString("leadStatus", Gson().toJson(leadStatus))
            statusDialog.arguments = args
        }
        // A null tag is passed, so the fragment can't be looked up by tag later.
        statusDialog.show(supportFragmentManager, null)
    }

    /**
     * The screen menu is inflated only when the user may insert. Otherwise only inherited items
     * remain.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (rolePermission.insert)
            menuInflater.inflate(R.menu.menu_lead_status, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A null parent is passed because the dialog view has no parent until AlertDialog attaches it.
     */
    @SuppressLint("InflateParams")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.itemHelp -> {
                val dialog = AlertDialog.Builder(this)
                dialog.setMessage(R.string.use_recommended_lead_status)
                dialog.setView(layoutInflater.inflate(R.layout.dialog_lead_status_default, null))
                dialog.setPositiveButton(R.string.yes, object: DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        // The result comes back through the repository like other requests, which
                        // leaves the overlay visible until it is handled.
                        viewModel.crmRepository.insertDefaultLeadStatus()
                    }
                })
                dialog.setNegativeButton(R.string.no, null)
                dialog.create()
                dialog.show()
            }
        }
        // Every item, including itemHelp after its dialog opens, is still passed on to the
        // superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Up navigation returns true in both branches. It either warns and stays, or finishes.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (leadStatuses.isEmpty()) {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.warning)
                setMessage(R.string.must_have_leadstatus)
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)
                show()
            }
            return true
        }
        finish()
        return true
    }

    /**
     * Mirrors the up-navigation check so the system back button can't leave the screen with no
     * statuses either.
     */
    override fun onBackPressed() {
        if (leadStatuses.isEmpty()) {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.warning)
                setMessage(R.string.must_have_leadstatus)
                setCancelable(true)
                setPositiveButton(getString(R.string.close), null)
                show()
            }
            return
        }
        super.onBackPressed()
    }
}
