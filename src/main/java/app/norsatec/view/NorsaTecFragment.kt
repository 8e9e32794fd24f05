/*
 * Lists periods with search, pull-to-refresh and a long-press selection mode, and routes taps to
 * an edit or delete menu. ResultObserver stores loaded periods sorted in kpiPeriods and calls
 * refreshList, while search builds adapters from filtered copies of that list. Every adapter comes
 * from createAdapter, which reads selectedNos and loaded at that moment, so a change to either
 * only shows once a new adapter is set on the list. Permissions are worked out once in
 * onActivityCreated and decide which menu options appear and whether a long press selects.
 */
package app.norsatec.view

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
import app.kpi.period.adapter.NorsaTecAdapter
import app.kpi.period.listener.PeriodCheckListener
import app.kpi.period.listener.PeriodSelectionListener
import app.kpi.period.viewmodel.NorsaTecViewModel
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.helper.lib.CustomScrollView
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class NorsaTecFragment : Fragment() {

    companion object {
        /**
         * ScrollListener passes initialIndex + 1, that is 1, as the page to select.
         */
        const val initialIndex = 0
    }

    internal val viewModel: NorsaTecViewModel by viewModel()
    /**
     * Holds the full sorted list from the last successful load; searches filter a copy and leave
     * this list whole.
     */
    var kpiPeriods = arrayListOf<NorsaTec>()
    /**
     * Holds the numbers of the selected periods and is replaced by a fresh copy on every selection
     * change.
     */
    var selectedNos = arrayListOf<String>()

    /**
     * A long press sets this to true. It is passed to new adapters and to setEditMode, and while
     * it is true a pull-to-refresh is cancelled instead of reloading.
     */
    var loaded = false

    lateinit var adapter: NorsaTecAdapter
    lateinit var listener: KpiMasterListener
    private lateinit var rolePermission: RolePermission

    /**
     * The new adapter is not stored here; callers assign it to adapter and to the RecyclerView.
     */
    fun createAdapter(list: List<NorsaTec>): NorsaTecAdapter = NorsaTecAdapter(
        requireContext(), list, selectedNos, loaded, object : PeriodSelectionListener {
            override fun onSelectionChanged(list: List<String>) {
                // The fragment keeps its own copy before passing the list on to the master
                // listener.
                selectedNos = arrayListOf<String>().apply { addAll(list) }
                listener.setKpiNumbers(list)
            }

            override fun onPeriodClicked(norsaTec: NorsaTec) {
                val updateRp = rolePermission.canUpdate
                val deleteRp = rolePermission.canDelete
                if (updateRp || deleteRp) {
                    KpiActionDialog().apply {
                        // Edit opens NorsaTecDialogFragment with the period as JSON; delete asks
                        // for confirmation first.
                        indicatorListener = object : PeriodCheckListener {
                            override fun onPeriodSelected(norsaTec: NorsaTec) {
                                NorsaTecDialogFragment().run {
                                    arguments = Bundle().apply {
                                        putString("norsaTec", Gson().toJson(norsaTec))
                                    }
                                    show(this@NorsaTecFragment.childFragmentManager, null)
                                }
                            }

                            override fun onPeriodDeselected(norsaTec: NorsaTec) {
                                val context = this@NorsaTecFragment.requireContext()
                                val callback = DeleteKpiCallback(this@NorsaTecFragment, norsaTec)

                                AlertDialog.Builder(context).apply {
                                    setTitle(context.getString(R.string.delete_periode))
                                    setMessage(context.getString(R.string.this_action_cannot_be_undone))
                                    // The dialog cannot be cancelled, so it closes only through
                                    // yes, which runs DeleteKpiCallback.onDismissed and the
                                    // deletion, or through no, whose onConfirmed does nothing.
                                    setCancelable(false)
                                    setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                                        callback.onDismissed()
                                    }
                                    setNegativeButton(context.getString(R.string.no)) { _, _ ->
                                        callback.onConfirmed()
                                    }
                                    show()
                                }
                            }
                        }
                        // These keys must match what KpiActionDialog.onCreateDialog reads; the
                        // permissions go along so the menu can hide options.
                        arguments = Bundle().apply {
                            putString("norsaTec", Gson().toJson(norsaTec))
                            putString("rolePermission", Gson().toJson(this@NorsaTecFragment.rolePermission))
                        }
                        show(this@NorsaTecFragment.childFragmentManager, null)
                    }
                }
            }

            override fun onPeriodLongClicked(position: Int, norsaTec: NorsaTec) {
                // A long press starts selection only for users allowed to delete.
                if (!rolePermission.canDelete) return
                // Selection restarts with just this period; the !! throws when its number is null.
                selectedNos.clear()
                selectedNos.add(norsaTec.norsaTecNo!!)
                loaded = true
                // The adapter is rebuilt because createAdapter hands selectedNos and loaded over
                // only when an adapter is constructed.
                adapter = createAdapter(kpiPeriods)
                requireView().findViewById<RecyclerView>(R.id.norsaTecRv).adapter = adapter
                listener.setEditMode(loaded, 1)
            }
        })

    fun refreshList() {
        // With no periods the empty image replaces the list, and the old adapter stays set but
        // hidden.
        if (kpiPeriods.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.norsaTecRv).visibility = View.GONE
        } else {
            adapter = createAdapter(kpiPeriods)
            requireView().findViewById<RecyclerView>(R.id.norsaTecRv).adapter = adapter
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.norsaTecRv).visibility = View.VISIBLE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Takes the first role module whose moduleID equals the literal and turns each of its four
        // fields into a flag by comparing it with the same literal. If the home data, role data,
        // module list or a matching module is missing, all four permissions are granted.
        rolePermission =
            viewModel.kpiRepository.getHomeData()?.roleData?.companyRoleModules
                ?.find { it.moduleID == "" }?.run {
                    RolePermission(
                        insert = insert == "",
                        view = view == "",
                        update = update == "",
                        delete = delete == ""
                    )
                } ?: RolePermission(true, true, true, true)

        // The observers are tied to viewLifecycleOwner and registered before the load starts, so
        // its result reaches ResultObserver.
        viewModel.periodsLazy.value.observe(viewLifecycleOwner, ResultObserver(this))

        viewModel.detailsLazy.value.observe(viewLifecycleOwner, PeriodResponseObserver(this))

        viewModel.summaryLazy.value.observe(viewLifecycleOwner, AdapterRefreshObserver(this))

        // The overlay stays until ResultObserver hides it, whether the load succeeds or fails.
        requireView().findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.VISIBLE
        viewModel.kpiRepository.loadPeriods()


        requireView().findViewById<SwipeRefreshLayout>(R.id.norsaTecRefreshSrl)
            .setOnRefreshListener(RefreshListener(this))

        requireView().findViewById<XEditText>(R.id.norsaTecSearchXet)
            .addTextChangedListener(SearchTextWatcher(this))

        requireView().findViewById<CustomScrollView>(R.id.norsaTecSv)
            .setCustomScrollViewListener(ScrollListener(this))

        // This runs with whatever kpiPeriods holds now; ResultObserver calls it again once periods
        // arrive.
        refreshList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kpi_periode, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
