/*
 * Shows a history menu of twelve image tiles, each drawing a fixed picture and getting a
 * HistoryNavClickListener with its own index, plus an overlay driven by the home data.
 * onActivityCreated copies the repository's maintenance modules into maintenanceData, attaches
 * HistoryVisibilityObserver to historyItems, calls refreshHomeScreen, then loads the pictures and
 * sets the listeners. The observer reaches the view model back through this fragment, so both
 * share it and its repository.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.network.api.getFragmentPresenter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.HistoryNavClickListener

class HistoryFragment : Fragment() {
    companion object {
        val defaultTab = 0
    }

    /**
     * Koin provides this view model, which survives view re-creation, so historyItems is built
     * once per view model.
     */
    val viewModel: HistoryViewModel by viewModel()
    /**
     * A public field when seen from Java. It holds a copy of the repository list's elements taken
     * at the last onActivityCreated, not the list itself.
     */
    @JvmField
    val maintenanceData: MutableList<MaintenanceModule> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Cleared first, so each call to onActivityCreated, such as after the view is recreated,
        // leaves one copy of the modules and not duplicates.
        maintenanceData.clear()
        maintenanceData.addAll(viewModel.historyRepository.maintenanceModules)

        // Bound to viewLifecycleOwner, so the observer runs only while a view exists and its
        // requireView calls succeed. It is attached before refreshHomeScreen is called.
        viewModel.historyItems.observe(viewLifecycleOwner, HistoryVisibilityObserver(this))
        viewModel.historyRepository.refreshHomeScreen()

        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the inflated layout. Each tile gets its picture through a fresh getFragmentPresenter
        // call.
        getFragmentPresenter().load(R.drawable.img_clocking_history)
            .into(requireView().findViewById<ImageView>(R.id.clockingIv))

        getFragmentPresenter().load(R.drawable.img_trip_history)
            .into(requireView().findViewById<ImageView>(R.id.tripIv))

        getFragmentPresenter().load(R.drawable.img_working_history)
            .into(requireView().findViewById<ImageView>(R.id.workingIv))

        getFragmentPresenter().load(R.drawable.img_task_history)
            .into(requireView().findViewById<ImageView>(R.id.taskIv))

        getFragmentPresenter().load(R.drawable.img_absence_history)
            .into(requireView().findViewById<ImageView>(R.id.absenceIv))

        getFragmentPresenter().load(R.drawable.img_claim_history)
            .into(requireView().findViewById<ImageView>(R.id.claimIv))

        getFragmentPresenter().load(R.drawable.img_budget_history)
            .into(requireView().findViewById<ImageView>(R.id.budgetIv))

        getFragmentPresenter().load(R.drawable.img_raldaria_history)
            .into(requireView().findViewById<ImageView>(R.id.raldaRiaIv))

        getFragmentPresenter().load(R.drawable.img_package_history)
            .into(requireView().findViewById<ImageView>(R.id.historyPackageIv))

        getFragmentPresenter().load(R.drawable.img_daily_clock_history)
            .into(requireView().findViewById<ImageView>(R.id.historyLorneToIv))

        getFragmentPresenter().load(R.drawable.img_visited_history)
            .into(requireView().findViewById<ImageView>(R.id.historyVisitedClockIv))

        getFragmentPresenter().load(R.drawable.img_visiting_history)
            .into(requireView().findViewById<ImageView>(R.id.historyVisitingClockIv))

        // Indices run from 3 to 11 for the first nine tiles and are 0, 1 and 2 for the last three,
        // so the twelve tiles pass twelve different values from 0 to 11.
        requireView().findViewById<ImageView>(R.id.clockingIv)
            .setOnClickListener(HistoryNavClickListener(3, this))

        requireView().findViewById<ImageView>(R.id.tripIv)
            .setOnClickListener(HistoryNavClickListener(4, this))

        requireView().findViewById<ImageView>(R.id.workingIv)
            .setOnClickListener(HistoryNavClickListener(5, this))

        requireView().findViewById<ImageView>(R.id.taskIv)
            .setOnClickListener(HistoryNavClickListener(6, this))

        requireView().findViewById<ImageView>(R.id.absenceIv)
            .setOnClickListener(HistoryNavClickListener(7, this))

        requireView().findViewById<ImageView>(R.id.claimIv)
            .setOnClickListener(HistoryNavClickListener(8, this))

        requireView().findViewById<ImageView>(R.id.budgetIv)
            .setOnClickListener(HistoryNavClickListener(9, this))

        requireView().findViewById<ImageView>(R.id.raldaRiaIv)
            .setOnClickListener(HistoryNavClickListener(10, this))

        requireView().findViewById<ImageView>(R.id.historyPackageIv)
            .setOnClickListener(HistoryNavClickListener(11, this))

        requireView().findViewById<ImageView>(R.id.historyLorneToIv)
            .setOnClickListener(HistoryNavClickListener(0, this))

        requireView().findViewById<ImageView>(R.id.historyVisitedClockIv)
            .setOnClickListener(HistoryNavClickListener(1, this))

        requireView().findViewById<ImageView>(R.id.historyVisitingClockIv)
            .setOnClickListener(HistoryNavClickListener(2, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
