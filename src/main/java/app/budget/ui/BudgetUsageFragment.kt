/*
 * Shows the budget usages for one status in a list, with a search box that filters them and a
 * scroll listener that reports direction to a host callback. onActivityCreated reads the STATUS
 * argument, loads the usages from the view model's repository and either installs an adapter or
 * shows the empty image. Each search change builds a new adapter from the full loaded list, so
 * clearing the query restores every item. The host must assign listener before the list scrolls.
 */
package app.budget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.budget.callbacks.BooleanCallback
import app.budget.callbacks.BudgetUsageCallback
import app.budget.detail.BudgetTotalViewModel
import app.budget.ui2.BudgetRequestAdapter
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetUsage
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity
import java.util.Locale
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("WeakerAccess")
class BudgetUsageFragment : Fragment() {
    lateinit var status: String
    private val viewModel: BudgetTotalViewModel by viewModel()
    /**
     * Full list loaded once. Search always filters from this list and never from the adapter's
     * current contents.
     */
    private var budgetUsages: List<BudgetUsage> = ArrayList()
    /**
     * Set only when the loaded list is non-empty or after a search change, and being lateinit,
     * reading it before then throws.
     */
    lateinit var adapter: BudgetRequestAdapter
    /**
     * Receives false when dy > 0 (scrolling down) and true otherwise, including a dy of 0.
     */
    lateinit var listener: BooleanCallback

    private val gson = Gson()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing arguments bundle or missing STATUS entry throws here through !!.
        status = arguments?.getString("STATUS")!!

        budgetUsages = viewModel.repository.getBudgetUsage(status)

        setHasOptionsMenu(true)

        val budgetRv: RecyclerView = requireView().findViewById(R.id.budgetRv)
        budgetRv.addItemDecoration(DividerItemDecoration(requireActivity(), LinearLayout.VERTICAL))

        if (budgetUsages.isNotEmpty()) {
            adapter = createAdapter(budgetUsages)

            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            requireView().findViewById<RecyclerView>(R.id.budgetRv).adapter = adapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
        }

        // reports the scroll direction to the listener
        budgetRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    listener.onResult(false)
                } else {
                    listener.onResult(true)
                }
            }
        })
    }

    /**
     * Every adapter gets its own callback. A tapped usage is serialized with Gson and passed under
     * BUDGET_USAGE to BudgetRequestManageActivity.
     */
    private fun createAdapter(list: List<BudgetUsage>): BudgetRequestAdapter {
        return BudgetRequestAdapter(
            requireActivity(),
            list,
            object : BudgetUsageCallback {
                override fun onUsageReceived(budgetUsage: BudgetUsage) {
                    val intent = Intent(context, BudgetRequestManageActivity::class.java)
                    intent.putExtra("BUDGET_USAGE", gson.toJson(budgetUsage))
                    startActivity(intent)
                }

            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.budget_request_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val activity = requireActivity()

        // onPrepareOptionsMenu can run many times, so the search menu is inflated only when its
        // item is not already in the menu, avoiding duplicates.
        if (menu.findItem(R.id.itemSearch) == null) {
            activity.menuInflater.inflate(R.menu.menu_search, menu)
        }

        val searchItem = menu.findItem(R.id.itemSearch)
        val searchAction = searchItem.actionView as SearchView

        searchAction.queryHint = getString(R.string.search)

        searchAction.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                // Returning true means the SearchView takes no default submit action, so filtering
                // happens only on text changes.
                return true
            }

            override fun onQueryTextChange(s: String?): Boolean {
                if (this@BudgetUsageFragment.activity == null) {
                    return false
                }

                // A null or empty query restores the full list. Otherwise a copy is made and every
                // usage that matches none of the fields is removed from it.
                val adapter = if (s == null || s.isEmpty()) {
                    createAdapter(budgetUsages)
                } else {
                    val budgetUsagesTemp = ArrayList(budgetUsages)

                    for (i in budgetUsages) {
                        // The match is a case-insensitive substring test on employee name, budget
                        // name, formatted date, amount and description. Example: the query "TRA"
                        // keeps a usage whose budget name is "Travel". Description falls back to
                        // empty, while a null in the other fields throws through !!.
                        if (!i.employeeName!!.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT))
                            && !i.budgetInfo?.budgetName!!.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT))
                            && !i.forDate?.formatDateLong()!!.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT))
                            && !i.budgetAmount!!.toLowerCase(Locale.ROOT).contains(s.toLowerCase(Locale.ROOT))
                            && !(i.description ?: "").toLowerCase(Locale.ROOT).contains(s.toLowerCase(
                                Locale.ROOT))) {
                            // Removing from the copy leaves the list being iterated unchanged.
                            budgetUsagesTemp.remove(i)
                        }
                    }

                    createAdapter(budgetUsagesTemp)
                }

                this@BudgetUsageFragment.adapter = adapter
                requireView().findViewById<RecyclerView>(R.id.budgetRv).adapter = adapter
                // The empty image shows only when the filter leaves zero items.
                requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl)
                    .visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE

                // Returning false lets the SearchView also perform its default action for the
                // change.
                return false
            }

        })

        super.onPrepareOptionsMenu(menu)
    }
}
