/*
 * Shows the absences for one request status in a RecyclerView, loaded synchronously from the view
 * model's repository using the status ID from the fragment arguments. Tapping a row opens the
 * detail screen. A search item in the options menu filters the loaded list when a query is
 * submitted and swaps in a new adapter. The empty-state image is shown when nothing was loaded,
 * and after a search when the adapter reports no items. Scroll direction goes through
 * AbsenceScrollListener to the listener field.
 */
package app.absence.callback2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.absence.listener.AbsenceListener
import app.absence.listener.RefreshListener
import app.absence.ui.AbsenceAdapter
import app.absence.viewmodel.AbsenceBaseViewModel
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import com.google.gson.Gson
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_absence_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Locale

class AbsenceListFragment : Fragment() {
    lateinit var requestStatusId: String
    /**
     * AbsenceScrollListener reads this on every scroll, so it must be assigned before the list can
     * scroll.
     */
    lateinit var listener: RefreshListener

    private val viewModel: AbsenceBaseViewModel by viewModel()

    /**
     * Assigned only when the loaded list is non-empty or after a search is submitted.
     */
    lateinit var adapter: AbsenceAdapter
    var gson = Gson()
    /**
     * Holds the full unfiltered list, so submitting a blank query can restore every item.
     */
    var absences: List<Absence> = ArrayList()

    /**
     * A row click passes the absence as Gson JSON in the "absenceData" extra to
     * AbsenceDetailActivity.
     */
    private fun createAdapter(absences: List<Absence> ): AbsenceAdapter {
        return AbsenceAdapter(requireContext(), absences, object : AbsenceListener {
            override fun onAbsenceClick(absence: Absence) {
                val intent = Intent(activity, AbsenceDetailActivity::class.java)
                intent.putExtra("absenceData", gson.toJson(absence))
                startActivity(intent)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater
            .inflate(R.layout.fragment_absence_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onPrepareOptionsMenu is never called and no search item appears.
        setHasOptionsMenu(true)
        // The !! throws if the "requestStatusID" argument is absent.
        requestStatusId = arguments?.getString("requestStatusID")!!
        // A null result leaves absences as the empty default, so the empty-state image is shown.
        if (viewModel.absenceRepository.getAbsences(requestStatusId) != null) {
            absences = viewModel.absenceRepository.getAbsences(requestStatusId)!!
        }

        if (absences.isEmpty()) {
            emptyImageCl.visibility = View.VISIBLE
        } else {
            // 1 is the vertical orientation constant.
            absenceRv.addItemDecoration(DividerItemDecoration(requireContext(), 1))
            adapter = createAdapter(absences)
            absenceRv.adapter = adapter
            absenceRv.addOnScrollListener(AbsenceScrollListener(this))
            emptyImageCl.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Inflate only when the item is missing, because this method can run repeatedly and would
        // otherwise add duplicate search items.
        if (menu.findItem(R.id.itemSearch) == null) requireActivity().menuInflater.inflate(R.menu.menu_search, menu)
        val menuSearch = menu.findItem(R.id.itemSearch)
        menuSearch.isVisible = true
        val searchView = menuSearch.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (activity == null) return false
                adapter = if (query == null || query.isBlank()) {
                    createAdapter(absences)
                } else {
                    // Keep only absences whose name, reason, dates or description contain the query
                    val newAbsences = ArrayList(absences)
                    // The loop walks the original list and removes from the copy, so the removals
                    // do not disturb the iteration.
                    for (absence in absences) {
                        // Dates are turned from yyyy-MM-dd into dd MMM yyyy with US month names,
                        // so queries typed in that form can match. A null or unparsable date
                        // throws.
                        val fromDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(absence.fromDate!!)
                        val fromDateToQuery = SimpleDateFormat("dd MMM yyyy", Locale.US).format(fromDate!!)
                        val toDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(absence.toDate!!)
                        val toDateToQuery = SimpleDateFormat("dd MMM yyyy", Locale.US).format(toDate!!)
                        // Keeps hours and minutes, e.g. "09:30:00" becomes "09:30".
                        val fromTime = absence.fromTime!!.take(5)
                        val toTime = absence.toTime!!.take(5)
                        // An empty fromTime gives only the date range. Otherwise each date is
                        // followed by its time in parentheses.
                        val fromToQuery = if (absence.fromTime == "") "$fromDateToQuery - $toDateToQuery" else "$fromDateToQuery ($fromTime) - $toDateToQuery ($toTime)"
                        // The absence is removed only when all five texts miss the query, compared
                        // lowercased.
                        if (!absence.employeeName!!.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) &&
                            !absence.absenceReasonName!!.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) &&
                            !absence.fromDate!!.formatDateLong().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) &&
                            !fromToQuery.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) &&
                            !absence.description.orEmpty().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                            newAbsences.remove(absence)
                        }
                    }
                    createAdapter(newAbsences)
                }
                absenceRv.adapter = adapter
                emptyImageCl.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering happens only on submit.
                return true
            }

        })
        super.onPrepareOptionsMenu(menu)
    }
}
