/*
 * Shows the budget list for one void state, read from the view model's repository, with a text
 * search that rebuilds the adapter from the matching items. The state comes from the arguments,
 * and the view model supplies the items. Each tapped row opens the budget detail screen. The
 * direction of each scroll is reported to the host through listener.
 */
package app.budget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.budget.callbacks.BooleanCallback
import app.budget.callbacks.BudgetListCallback
import app.budget.detail.BudgetPlanViewModel
import app.budget.ui2.BudgetListAdapter
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.module.budget.BudgetDetailActivity
import kotlinx.android.synthetic.main.budget_list_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class BudgetListFragment : Fragment() {

    /**
     * Text of the IS_VOID argument, passed to the repository to choose which budgets to load.
     */
    lateinit var isVoid: String

    private val viewModel by viewModel<BudgetPlanViewModel>()

    /**
     * Full, unfiltered list. Every search filters from this, so clearing the query restores all
     * items.
     */
    private var budgetList: MutableList<BudgetList> = mutableListOf()

    lateinit var adapter: BudgetListAdapter

    /**
     * Set by the host before the user scrolls, because the scroll listener calls it on every
     * scroll.
     */
    lateinit var listener: BooleanCallback



    /**
     * Builds an adapter over the given list whose row callback starts BudgetDetailActivity with
     * the row's budgetNo as the BUDGET_NO extra.
     */
    fun createAdapter(list: MutableList<BudgetList>): BudgetListAdapter {
        return BudgetListAdapter(requireContext(), list, object : BudgetListCallback {
            override fun onBudgetListReceived(budgetList: BudgetList) {
                val intent = Intent(context!!, BudgetDetailActivity::class.java)
                intent.putExtra("BUDGET_NO", budgetList.budgetNo)
                startActivity(intent)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val argument: Bundle? = arguments
        isVoid = argument?.getString("IS_VOID").toString()
        budgetList = viewModel.repository.getBudgetList(isVoid).toMutableList()
        budgetListRv.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // With items, the list is shown and gets an adapter. With none, only the empty image
        // shows, and adapter stays unset until a search assigns it.
        when (budgetList.isNotEmpty()) {
            true -> {
                emptyImageCl.setGone()
                budgetListRv.makeVisible()
                adapter = createAdapter(budgetList)
                budgetListRv.adapter = adapter
            }
            else -> {
                emptyImageCl.makeVisible()
                budgetListRv.setGone()
            }
        }

        budgetListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reports true when scrolling up or with no vertical movement, and false when
                // scrolling down. For example, dy = 12 gives false and dy = -5 gives true.
                listener.onResult(dy <= 0)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.budget_list_fragment, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Inflates the search menu only when the item is absent, so preparing the menu again does
        // not add a second search item.
        if (menu.findItem(R.id.itemSearch) == null) requireActivity().menuInflater.inflate(R.menu.menu_search, menu)
        val myActionMenuItem: MenuItem = menu.findItem(R.id.itemSearch)
        val searchView: SearchView = myActionMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                if (activity == null) return false
                // A null or empty query shows the whole list again; otherwise a filtered copy is
                // shown.
                adapter = when (newText.isNullOrEmpty()) {
                    true -> createAdapter(budgetList)
                    else -> {
                        // Keep only items whose name, category, employee or ID contains the query
                        val filteredItems = ArrayList(budgetList)
                        val list = budgetList.iterator()
                        for (item in list) {
                            // Matching ignores case, so the query "tra" keeps an item named
                            // "Travel". An item is removed only when none of its four fields
                            // contains the query, and each field must be non-null or its assertion
                            // throws.
                            if (!item.budgetName!!.lowercase(Locale.ROOT).contains(newText!!.lowercase(Locale.ROOT)) &&
                                    !item.budgetCategoryName!!.lowercase(Locale.ROOT).contains(newText!!.lowercase(Locale.ROOT)) &&
                                    !item.employeeName!!.lowercase(Locale.ROOT).contains(newText!!.lowercase(Locale.ROOT)) &&
                                    !item.budgetID!!.lowercase(Locale.ROOT).contains(newText!!.lowercase(Locale.ROOT)))
                                filteredItems.remove(item)
                        }
                        createAdapter(filteredItems)
                    }
                }

                budgetListRv.adapter = adapter
                // Shows the empty image whenever the current adapter has no rows, such as when a
                // query matches nothing.
                emptyImageCl.visibility = when {
                    adapter.itemCount == 0 -> View.VISIBLE
                    else -> View.GONE
                }
                return false
            }

            // Returning true marks the submit as handled, since filtering already happens as the
            // text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }
        })
        super.onPrepareOptionsMenu(menu)
    }
}
