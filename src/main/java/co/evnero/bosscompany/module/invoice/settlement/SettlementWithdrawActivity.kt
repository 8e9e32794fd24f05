/*
 * Shows the withdrawal list from SummaryViewModel's `overview` LiveData, which is bound to its
 * observer in onCreate before the first request. onCreate builds the adapter on `withdrawals`,
 * shows the loading view and asks the repository for the settlement overview over the current
 * (initially null) date range. Submitting a search rebuilds `withdrawals` from `allWithdrawals`,
 * and the date-range dialog stores a new range and requests again. refreshEmptyState redraws the
 * list and switches to the empty view when nothing is left.
 */
package co.evnero.bosscompany.module.invoice.settlement

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.filter.DateRangeDialog
import app.settlement.ui.DetailSheetLauncher
import app.settlement.ui.WithdrawListObserver
import app.settlement.ui.WithdrawRefreshListener
import app.settlement.adapter.SettlementAdapter
import app.settlement.viewmodel.SummaryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementData
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_settlement_withdraw.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import java.util.Locale

class SettlementWithdrawActivity : BaseActivity() {

    val viewModel: SummaryViewModel by koinViewModel()

    /**
     * Handed to the adapter in onCreate; search clears and refills this same instance rather than
     * reassigning it.
     */
    var withdrawals: MutableList<SettlementData> = mutableListOf()
    /**
     * Full set that search filters from.
     */
    var allWithdrawals: MutableList<SettlementData> = mutableListOf()
    /**
     * Both dates are null until the date-range dialog sets them, so the first request sends nulls.
     */
    var fromDate: String? = null
    var toDate: String? = null

    lateinit var adapter: SettlementAdapter

    // The names the list's observer and refresh listener use for the fields above.
    val withdrawItems get() = withdrawals
    val withdrawItemsCopy get() = allWithdrawals
    val startDate get() = fromDate
    val endDate get() = toDate
    fun viewModel() = viewModel
    fun showWithdrawItems() = refreshEmptyState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_withdraw)

        viewModel.overview.observe(this, WithdrawListObserver(this))

        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.withdraw)
            setDisplayHomeAsUpEnabled(true)
        }

        // `withdrawals` is still empty here.
        adapter = SettlementAdapter(withdrawals, DetailSheetLauncher(this))
        withdrawListRv.adapter = adapter
        withdrawListRv.addItemDecoration(DividerItemDecoration(this, 1))

        loadingRl.makeVisible()
        // Initial request over the unset date range.
        viewModel.repository.getSettlementOverview(fromDate, toDate)

        // Pull-to-refresh is delegated to WithdrawRefreshListener, built with this activity.
        withdrawListSrl.setOnRefreshListener(WithdrawRefreshListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Reuses the settlement list menu; unlike the list screen, the filter item is never hidden
        // here.
        menuInflater.inflate(R.menu.menu_settlement_list, menu)
        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Typing alone never filters; only submit does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Restore from copy
                withdrawals.clear()

                // A null or blank query puts every record from `allWithdrawals` back.
                if (query.isNullOrBlank()) {
                    withdrawals.addAll(allWithdrawals)
                } else {
                    val lowerQuery = query.lowercase(Locale.getDefault())
                    allWithdrawals.forEach { withdrawal ->
                        val matchesName = withdrawal.atasNama?.lowercase(Locale.getDefault())?.contains(lowerQuery) == true
                        val matchesStatus = withdrawal.keteranganStatus?.lowercase(Locale.getDefault())?.contains(lowerQuery) == true

                        if (matchesName || matchesStatus) {
                            withdrawals.add(withdrawal)
                        }
                    }
                }

                refreshEmptyState()
                // Returning false lets SearchView also run its default submit handling.
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemFilterSettlement -> {
                // The current range, possibly null, goes to the dialog as arguments.
                val bundle = Bundle().apply {
                    putString("fromDate", fromDate)
                    putString("toDate", toDate)
                }
                val fragmentManager: FragmentManager = supportFragmentManager
                val dialog = DateRangeDialog(object : DateRangeDialog.DateRangeListener {
                    // Stores the chosen range and requests the overview again; the search text is
                    // not reapplied.
                    override fun onDateRangeSet(fromDate: String, toDate: String) {
                        this@SettlementWithdrawActivity.fromDate = fromDate
                        this@SettlementWithdrawActivity.toDate = toDate
                        loadingRl.makeVisible()
                        viewModel.repository.getSettlementOverview(this@SettlementWithdrawActivity.fromDate, this@SettlementWithdrawActivity.toDate)
                    }
                })
                dialog.arguments = bundle
                dialog.show(fragmentManager, null)
            }
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Used after search and through showWithdrawItems. It notifies the whole data set, then
     * chooses the view by item count.
     */
    fun refreshEmptyState() {
        adapter.notifyDataSetChanged()
        // With zero items, the empty image shows and the list is removed from layout; otherwise
        // the list shows and the image is hidden.
        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            withdrawListRv.setGone()
        } else {
            emptyImageCl.setGone()
            withdrawListRv.makeVisible()
        }
    }
}
