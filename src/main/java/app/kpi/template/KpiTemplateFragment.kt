/*
 * Shows the list of KPI templates with pull-to-refresh, name search, scroll reporting and a
 * selection mode, handing each concern to small helper classes that keep a reference to this
 * fragment and read or write its public fields. On activity creation it derives role permissions,
 * registers three observers, shows the loading overlay and asks the repository for templates;
 * results flow back through TemplateListObserver and DeleteResultObserver into templates and then
 * refreshList. The fields templates, selectedTemplateNos, selectionMode and adapter are the state
 * these helpers share.
 */
package app.kpi.template

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.kpi.master.KpiMasterListener
import kpi.adapter.KpiTemplateAdapter
import kpi.template.callback.KpiTemplateCallback
import kpi.template.callback.KpiTemplateNumbersCallback
import kpi.viewmodel.KpiViewModel
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ConfirmDialogClickListener

class KpiTemplateFragment : Fragment() {
    val viewModel: KpiViewModel by viewModel()
    /**
     * Receives edit-mode, page and KPI number notifications; being lateinit, reading it before it
     * is assigned throws UninitializedPropertyAccessException, so it must be set before any helper
     * or adapter callback runs.
     */
    lateinit var listener: KpiMasterListener
    /**
     * Replaced rather than updated whenever the list, filter or selection changes; refreshList
     * does not rebuild it while the list is empty.
     */
    lateinit var adapter: KpiTemplateAdapter
    var selectionMode = false
    /**
     * Holds the full list sorted by name; search results are built as separate copies, so
     * filtering never shrinks this list.
     */
    var templates: MutableList<KpiTemplate> = mutableListOf()
    private lateinit var rolePermission: RolePermission
    /**
     * Passed to each new adapter as its selected set; onNumbersLoaded replaces the list object, so
     * only adapters built afterwards receive the new one.
     */
    var selectedTemplateNos: MutableList<String> = mutableListOf()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        /* Permissions of the matching role module; everything is allowed when none matches */
        val moduleId = ""
        // The first role module whose ID matches supplies the four permission flags; missing home
        // data, role data or a missing module falls through to full permission.
        rolePermission = viewModel.repository.getHomeData()?.roleData?.companyRoleModules?.firstOrNull {
            it.moduleID == moduleId
        }?.let { companyRoleModule ->
            RolePermission(
                insert = companyRoleModule.insert == "",
                view = companyRoleModule.view == "",
                update = companyRoleModule.update == "",
                delete = companyRoleModule.delete == ""
            )
        } ?: RolePermission(true, true, true, true)

        // Observers are tied to the view lifecycle, so they stop receiving updates once the view
        // is destroyed.
        viewModel.templates.observe(viewLifecycleOwner, TemplateListObserver(this))
        viewModel.pageInfo.observe(viewLifecycleOwner, DeleteResultObserver(this))
        viewModel.extraInfo.observe(viewLifecycleOwner, ToggleObserver(this))

        /** ==========================================================================================
         * START DATA PROCESSING
         * ==========================================================================================
         * */
        requireView().findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.VISIBLE

        // The loading overlay shown just above stays visible until TemplateListObserver receives
        // the result.
        viewModel.repository.fetchTemplates()

        /** ==========================================================================================
         * SET VIEW ACTION LISTENER
         * ==========================================================================================
         * */
        requireView().findViewById<SwipeRefreshLayout>(R.id.kpiTemplateRefreshSrl).apply {
            setOnRefreshListener(RefreshListener(this@KpiTemplateFragment))
        }

        requireView().findViewById<XEditText>(R.id.kpiTemplateSearchXet).apply {
            addTextChangedListener(SearchTextWatcher(this@KpiTemplateFragment))
        }

        requireView().findViewById<CustomScrollView>(R.id.kpiTemplateSv).apply {
            setCustomScrollViewListener(ScrollListener(this@KpiTemplateFragment))
        }

        // On a fresh fragment templates is still empty here, so this first call shows the
        // empty-state image until the fetch result arrives.
        refreshList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kpi_template, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds an adapter over the given list with the current selection state; its callbacks drive
     * single selection, the action dialog for one template and the KPI numbers forwarded to
     * listener.
     */
    fun createAdapter(filteredList: MutableList<KpiTemplate>): KpiTemplateAdapter {
        return KpiTemplateAdapter(
            context = requireContext(),
            templates = filteredList,
            selectedNos = selectedTemplateNos,
            multiSelect = selectionMode,
            listener = object : KpiTemplateNumbersCallback {
                override fun onNumbersLoaded(list: List<String>) {
                    selectedTemplateNos = list.toMutableList()
                    listener.setKpiNumbers(list)
                }

                override fun onTemplateAt(position: Int, kpiTemplate: KpiTemplate) {
                    // Without delete permission, entering selection mode is ignored.
                    if (!rolePermission.delete) {
                        return
                    }

                    // The given template becomes the only selected number, and the adapter is
                    // rebuilt over the full list, so any active search filter is no longer
                    // applied.
                    selectedTemplateNos.clear()
                    selectedTemplateNos.add(kpiTemplate.kpiTemplateNo!!)
                    selectionMode = true
                    adapter = createAdapter(templates)
                    requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).adapter = adapter
                    listener.setEditMode(selectionMode, 2)
                }

                override fun onTemplateSaved(kpiTemplate: KpiTemplate) {
                    // The action dialog is offered only when the role may update or delete; it
                    // receives the template and the permissions as JSON arguments.
                    if (!rolePermission.update && !rolePermission.delete) {
                        return
                    }

                    ChooseActionDialog().apply {
                        templateListener = (object : KpiTemplateCallback {
                            // Asks for confirmation in a dialog that back presses and outside
                            // touches cannot cancel; both buttons share one
                            // DeleteTemplateListener, which starts the delete from its onDismissed
                            // callback.
                            override fun onTemplateSelected(kpiTemplate: KpiTemplate) {
                                val context = this@KpiTemplateFragment.requireContext()

                                val deleteTemplateListener = DeleteTemplateListener(this@KpiTemplateFragment, kpiTemplate)

                                /** Delete Template */
                                val dialog = AlertDialog.Builder(context)
                                dialog.setTitle(context.getString(R.string.delete_template))
                                dialog.setMessage(context.getString(R.string.this_action_cannot_be_undone))
                                dialog.setCancelable(false)
                                /* The first argument selects the button the click listener serves: 0 = yes, 1 = no */
                                dialog.setPositiveButton(
                                    context.getString(R.string.yes),
                                    ConfirmDialogClickListener(
                                        0,
                                        R.string.delete_template,
                                        R.string.this_action_cannot_be_undone,
                                        context,
                                        deleteTemplateListener
                                    )
                                )

                                dialog.setNegativeButton(
                                    context.getString(R.string.no),
                                    ConfirmDialogClickListener(
                                        1,
                                        R.string.delete_template,
                                        R.string.this_action_cannot_be_undone,
                                        context,
                                        deleteTemplateListener
                                    )
                                )
                                dialog.show()
                            }

                            // Opens the template editor with the template serialized by Gson under
                            // the editListIndicator extra and the action extra set to edit.
                            override fun onTemplateEdited(kpiTemplate: KpiTemplate) {
                                /* Edit Template */
                                this@KpiTemplateFragment.startActivity(Intent(this@KpiTemplateFragment.requireContext(), KpiTemplateActivity::class.java).apply {
                                    putExtra("editListIndicator", Gson().toJson(kpiTemplate))
                                    putExtra("action", "edit")
                                })
                            }
                        })

                        arguments = Bundle().apply {
                            putString("kpiTemplate", Gson().toJson(kpiTemplate))
                            putString("rolePermission", Gson().toJson(rolePermission))
                        }

                    }.show(childFragmentManager, null)
                }
            }
        )
    }

    /**
     * Switches between the empty-state image and the list; with templates present it builds a
     * fresh adapter over the full list, which also drops any search filter.
     */
    fun refreshList() {
        if (templates.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).visibility = View.GONE
            // Returns before touching the adapter, so an empty list leaves the previous adapter
            // object in place.
            return
        }

        adapter = createAdapter(templates)
        requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).adapter = adapter

        requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.kpiTemplateRv).visibility = View.VISIBLE
    }
}
