/*
 * Screen that lists KPI indicators, lets the user search, swipe to refresh, long-press into a
 * selection mode, and open per-indicator dialogs for editing or deletion. onActivityCreated
 * derives the role permissions, wires the view-model observers and view listeners, then starts a
 * repository load. The observers replace kpiIndicators and call refreshList, which rebuilds the
 * adapter. Selection state lives in hasSelection and selectedKpiNos and is read by each new
 * adapter, so any change to them only shows after createAdapter runs again.
 */
package app.kpi.indicator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAutoGenerate
import co.evnero.bosscompany.data.response.KpiIndicator
import com.google.gson.Gson
import app.kpi.master.KpiMasterListener
import app.ui.model.RolePermission
import app.network.api.showDialogWithListener
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*
import kpi.select.adapter.KpiIndicatorAdapter
import kpi.select.listener.KpiIndicatorCallback
import kpi.select.listener.KpiSelectionListener
import kpi.select.viewmodel.KpiSelectViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class KpiIndicatorFragment : Fragment() {
    val viewModel: KpiSelectViewModel by viewModel()
    lateinit var adapter: KpiIndicatorAdapter
    companion object {
        const val DEFAULT_POSITION = 0
    }
    /**
     * Parent screen callback for selection, edit mode and scroll; it is lateinit, so it must be
     * set before this fragment's callbacks fire.
     */
    lateinit var listener: KpiMasterListener
    /**
     * True while the list is in long-press selection mode; it blocks swipe refresh and is passed
     * into each new adapter.
     */
    var hasSelection = false
    lateinit var rolePermission: RolePermission
    /**
     * Full sorted list from the last successful load; search filters a copy of it and never
     * changes it.
     */
    var kpiIndicators = arrayListOf<KpiIndicator>()
    var kpiAutoGenerates = arrayListOf<KpiAutoGenerate>()
    /**
     * Indicator numbers currently selected; handed to the adapter and replaced wholesale whenever
     * the adapter reports a change.
     */
    var selectedKpiNos = arrayListOf<String>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to full permissions when no matching module entry exists
        rolePermission = viewModel.kpiRepository.getHomeData()?.roleData?.companyRoleModules?.find { companyRole ->
            companyRole.moduleID == ""
        }?.let { companyRole ->
            RolePermission(
                companyRole.insert == "",
                companyRole.view == "",
                companyRole.update == "",
                companyRole.delete == ""
            )
        } ?: run {
            RolePermission(true, true, true, true)
        }

        // Each observer holds this fragment and updates its fields and views directly when its
        // LiveData emits.
        viewModel.indicators.observe(viewLifecycleOwner, KpiListObserver(this))
        viewModel.years.observe(viewLifecycleOwner, KpiStatusObserver(this))
        viewModel.departments.observe(viewLifecycleOwner, SelectKpiObserver(this))

        loadingRl.isVisible = true

        viewModel.kpiRepository.loadIndicators()

        kpiIndicatorRefreshSrl.setOnRefreshListener(RefreshListener(this))

        kpiIndicatorSearchXet.addTextChangedListener(SearchTextWatcher(this))

        kpiIndicatorSv.setCustomScrollViewListener(ScrollListener(this))

        // Draws whatever kpiIndicators holds now, so the empty image shows until the first result
        // arrives.
        refreshList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_kpi_indicator, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A new adapter captures the current selectedKpiNos and hasSelection, so callers rebuild it
     * whenever either changes.
     */
    fun createAdapter(list: List<KpiIndicator>): KpiIndicatorAdapter =
        KpiIndicatorAdapter(requireContext(), list, selectedKpiNos, hasSelection, object : KpiSelectionListener {
            override fun onSelectionChanged(list: List<String>) {
                // Copied into a fresh list so the fragment does not share the adapter's list.
                selectedKpiNos = list.mapTo(arrayListOf()) { it }
                listener.setKpiNumbers(list)
            }

            override fun onIndicatorSelected(kpiIndicator: KpiIndicator) {
                // Users with neither update nor delete permission get no dialog on tap.
                if (rolePermission.update || rolePermission.delete) {
                    val dialog = IndicatorDialogFragment()

                    dialog.indicatorListener = object : KpiIndicatorCallback {
                        override fun onIndicatorClicked(kpiIndicator: KpiIndicator) {
                            // Deletion asks for confirmation first; the callback then triggers the
                            // repository delete.
                            showDialogWithListener(
                                context = requireContext(),
                                message = R.string.this_action_cannot_be_undone,
                                title = R.string.delete_indicator,
                                cancelable = false,
                                positiveTextRes = R.string.yes,
                                callback = DeleteConfirmListener(
                                    this@KpiIndicatorFragment,
                                    kpiIndicator
                                )
                            )
                        }

                        override fun onIndicatorUnselected(kpiIndicator: KpiIndicator) {
                            val iDialog = KpiIndicatorDialog()
                            iDialog.arguments = bundleOf(
                                "kpiIndicator" to Gson().toJson(kpiIndicator),
                                "kpiAutoGenerateNo" to Gson().toJson(kpiAutoGenerates)
                            )
                            iDialog.show(childFragmentManager, null)
                        }
                    }

                    dialog.arguments = bundleOf(
                        "kpiIndicator" to Gson().toJson(kpiIndicator),
                        "rolePermission" to Gson().toJson(rolePermission)
                    )
                    dialog.show(childFragmentManager, null)
                }
            }

            override fun onIndicatorLongPressed(position: Int, kpiIndicator: KpiIndicator) {
                // Without delete permission a long press does nothing.
                if (!rolePermission.delete) return

                // Entering selection mode always starts with just the pressed indicator selected.
                selectedKpiNos.apply {
                    clear()
                    add(kpiIndicator.kpiIndicatorNo!!)
                }

                hasSelection = true
                // Rebuilt so the adapter sees hasSelection set to true.
                adapter = createAdapter(kpiIndicators)
                kpiIndicatorRv.adapter = adapter
                listener.setEditMode(hasSelection, DEFAULT_POSITION)
            }
        })

    fun refreshList() {
        // An empty list hides the RecyclerView and keeps the old adapter in place.
        if (kpiIndicators.isEmpty()) {
            emptyImageCl.isVisible = true
            kpiIndicatorRv.isVisible = false
        } else {
            adapter = createAdapter(kpiIndicators)
            kpiIndicatorRv.adapter = adapter

            emptyImageCl.isVisible = false
            kpiIndicatorRv.isVisible = true
        }
    }
}
