/*
 * Shows a list of settlement records in one of three modes, chosen by the "position" intent extra
 * and used for the title, the menu and each request. onCreate binds three DashboardViewModel
 * LiveData streams to their observers, hides or shows the withdraw button, then shows the loading
 * view and asks the repository for bank data (settlement mode only) and for the invoice overview.
 * `transactions` is the list handed to the adapter and `allTransactions` the full set. Search
 * rebuilds the first from the second, and the date-range dialog triggers a new request. Every
 * change to the shown list ends in refreshEmptyState.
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
import app.settlement.ui.AddBankClickListener
import app.settlement.ui.SettlementBankObserver
import app.settlement.ui.SettlementListObserver
import app.settlement.ui.SettlementRefreshListener
import app.settlement.ui.SettlementWithdrawObserver
import app.settlement.ui.TrxDetailHandler
import app.settlement.adapter.InvoiceAdapter
import app.settlement.viewmodel.DashboardViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankData
import co.evnero.bosscompany.data.response.SettlementDataTrx
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_settlement_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import java.util.Locale

class SettlementListActivity : BaseActivity() {

    val viewModel: DashboardViewModel by koinViewModel()

    /**
     * Handed to the adapter in onCreate; search clears and refills this same instance rather than
     * reassigning it.
     */
    var transactions: MutableList<SettlementDataTrx> = mutableListOf()
    /**
     * Full set that search filters from; a blank query copies it back whole into `transactions`.
     */
    var allTransactions: MutableList<SettlementDataTrx> = mutableListOf()
    var bankList: MutableList<SettlementBankData> = mutableListOf()
    /**
     * Mode selector: 0 gives the settlement title, 1 balance, 2 transaction; also sent with every
     * overview request and hides the date filter when 2.
     */
    var position: Int = POSITION_SETTLEMENT
    /**
     * Both dates stay null until the date-range dialog sets them, so the first overview request in
     * onCreate sends nulls.
     */
    var fromDate: String? = null
    var toDate: String? = null
    var selectedStatus = "0"

    lateinit var adapter: InvoiceAdapter
    var settlementAmount = ""

    // The names the list's observers and listeners use for the fields above.
    val trxItems get() = transactions
    val trxItemsCopy get() = allTransactions
    val bankDataList get() = bankList
    val settlement get() = settlementAmount
    val statusFilter get() = position
    val startDate get() = fromDate
    val endDate get() = toDate
    fun viewModel() = viewModel
    fun showTrxItems() = refreshEmptyState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_list)

        viewModel.wallet.observe(this, SettlementListObserver(this))
        viewModel.latest.observe(this, SettlementBankObserver(this))
        viewModel.total.observe(this, SettlementWithdrawObserver(this))

        val intent = intent
        // A missing extra or a null intent falls back to settlement mode (0).
        val pos = intent?.getIntExtra("position", POSITION_SETTLEMENT) ?: POSITION_SETTLEMENT
        position = pos
        // The menu reads `position` to decide whether the filter item shows, so it is rebuilt once
        // `position` is known.
        invalidateOptionsMenu()
        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            // The `when` yields the title string and `let` assigns it; for example, position 2
            // gives R.string.transaction.
            when (position) {
                POSITION_SETTLEMENT -> getString(R.string.settlement)

                1 -> getString(R.string.balance)
                2 -> getString(R.string.transaction)
                else -> return
            }.let { title = it }
            setDisplayHomeAsUpEnabled(true)
        }

        // Hidden by default so that only settlement mode shows the withdraw action.
        settlementListWithdrawTv.setGone()
        if (position == POSITION_SETTLEMENT) {

            settlementListWithdrawTv.makeVisible()

            settlementListWithdrawTv.setOnClickListener(AddBankClickListener(this))

            // The loading view is shown before the bank request.
            loadingRl.makeVisible()
            viewModel.repository.getSettlementBank()
        }

        // `transactions` is still empty here.
        adapter = InvoiceAdapter(transactions, TrxDetailHandler(this))
        settlementListRv.adapter = adapter
        settlementListRv.addItemDecoration(DividerItemDecoration(this, 1))
        loadingRl.makeVisible()
        // Initial request for the current mode.
        viewModel.repository.getInvoiceOverview(fromDate, toDate, position)

        settlementListSrl.setOnRefreshListener(SettlementRefreshListener(this))
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settlement_list, menu)
        val settlementFilterItem = menu?.findItem(R.id.itemFilterSettlement)
        // In transaction mode (2) the date filter is hidden.
        if (position == 2 && settlementFilterItem != null) {

            settlementFilterItem.setVisible(false)
        }

        val searchView = menu?.findItem(R.id.itemSearch)?.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false without filtering means typing alone never changes the list; only
            // submit does.
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            // Example: query "Paid" becomes "paid" and keeps each record whose penerima or
            // keteranganStatus contains it. A null field counts as no match because of `== true`.
            override fun onQueryTextSubmit(query: String?): Boolean {
                transactions.clear()

                if (query.isNullOrBlank()) {
                    transactions.addAll(allTransactions)
                } else {
                    val lowerQuery = query.lowercase(Locale.getDefault())
                    allTransactions.forEach { trx ->
                        val matchesName = trx.penerima?.lowercase(Locale.getDefault())?.contains(lowerQuery) == true
                        val matchesStatus = trx.keteranganStatus?.lowercase(Locale.getDefault())?.contains(lowerQuery) == true

                        if (matchesName || matchesStatus) {
                            transactions.add(trx)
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
                    // Stores the chosen range and requests the overview again for the same mode.
                    // Any active search text is not reapplied here.
                    override fun onDateRangeSet(fromDate: String, toDate: String) {
                        this@SettlementListActivity.fromDate = fromDate
                        this@SettlementListActivity.toDate = toDate
                        loadingRl.makeVisible()
                        viewModel.repository.getInvoiceOverview(
                            this@SettlementListActivity.fromDate, this@SettlementListActivity.toDate, position
                        )
                    }
                })
                dialog.arguments = bundle
                dialog.show(fragmentManager, null)
            }
        }
        // Other items, such as search, fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Used after search and through showTrxItems. It notifies the whole data set, then chooses
     * between the empty view and the list by item count.
     */
    fun refreshEmptyState() {
        adapter.notifyDataSetChanged()
        // With zero items, the empty image shows and the list is removed from layout; otherwise
        // the reverse.
        if (adapter.itemCount == 0) {
            emptyImageCl.makeVisible()
            settlementListRv.setGone()
        } else {
            emptyImageCl.setGone()
            settlementListRv.makeVisible()
        }
    }

    companion object {
        const val POSITION_SETTLEMENT = 0
    }
}
