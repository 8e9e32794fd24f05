/*
 * Lets the user browse and search cash flow transactions over a date range. onCreate loads today's
 * range through the view model and attaches an observer. The options menu adds free-text search, a
 * date range dialog and a filter sheet; each one either reloads the range or re-runs
 * filterTransactions. filterTransactions flattens the nested date, wallet and transaction data in
 * transactions into header and row items for the list. Tapping a row opens the transaction screen,
 * and a successful return from it reloads the current range.
 */
package co.evnero.bosscompany.module.cashflow.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.network.api.convertShortDayDate
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.CashFlowFilter
import app.cashflow.statistic.CashFlowExportListener
import app.core.main.module.cashflow.important.CashFlowTransactionAdapter
import app.cashflow.statistic.date.CashFlowSearchDateDialog
import app.cashflow.report.dialog.DateRangeListener
import app.cashflow.statistic.date.SearchFilterListener
import app.cashflow.statistic.date.SearchFilterSheet
import app.cashflow.statistic.date.SearchRefreshListener
import app.core.main.module.cashflow.search.SearchTransactionObserver
import app.cashflow.statistic.date.SearchTransactionViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class SearchTransactionActivity : BaseActivity() {
    val viewModel: SearchTransactionViewModel by viewModel()
    /**
     * The range sent to loadTransactions, as yyyy-MM-dd strings. onCreate sets both to today and
     * the date dialog listener replaces them.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    /**
     * Read from the intent and forwarded unchanged as extras when a row is opened. They do not
     * affect what this screen loads.
     */
    lateinit var currentFromDate:String
    lateinit var currentToDate:String
    lateinit var currentFormat:String
    /**
     * Source data for filterTransactions. It starts empty, so filtering before it is filled gives
     * an empty list and shows the empty-state view.
     */
    var transactions = ArrayList<CashFlowTransactionList>()
    /**
     * Wallet, type and category numbers set from the filter sheet. The initial value accepts every
     * transaction, and the values persist across later text searches and reloads.
     */
    var walletFilter = ""
    var typeFilter = ""
    var categoryFilter = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_transaction)
        setSupportActionBar(toolbarTb)
        supportActionBar?.title = getString(R.string.search_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        currentFromDate = intent.getStringExtra("currentFromDate")?:""
        currentToDate = intent.getStringExtra("currentToDate")?:""
        currentFormat = intent.getStringExtra("currentFormat")?:""
        // Locale.US keeps the digits ASCII whatever the device locale, so these strings match the
        // format that the date dialog listener compares against.
        fromDate =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        toDate =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        if (intent.getStringExtra("") != null) {
            fromDate = intent.getStringExtra("")?:""
            toDate = intent.getStringExtra("")?:""
        }
        cashFlowSearchTransactionRefreshSrl.setOnRefreshListener(SearchRefreshListener(this))
        searchTransactionDateTv.text = getString(R.string.showing_today_history)
        viewModel.resultLiveData.observe(
            this@SearchTransactionActivity,
            SearchTransactionObserver(
                this@SearchTransactionActivity
            )
        )
        // The loading overlay is shown before every loadTransactions call, and the observer is
        // attached first so it is in place when the result arrives.
        loadingRl.makeVisible()
        viewModel.loadTransactions(fromDate, toDate)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_search, menu)
        val searchView= menu?.findItem(R.id.itemSearch)?.actionView
        (searchView as androidx.appcompat.widget.SearchView).apply {
            this.queryHint = this@SearchTransactionActivity.getString(R.string.search)
            this.setOnQueryTextListener(object :
                androidx.appcompat.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A submitted query re-filters the loaded data in memory without a reload. The
                    // query is trimmed, and the wallet, type and category filters still apply.
                    // Returning false lets the SearchView run its default submit handling.
                    filterTransactions(query?.trim()?.toString())
                    return false
                }

                // Typing alone does nothing; filtering happens only on submit.
                override fun onQueryTextChange(query: String?): Boolean {
                    return false
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemDate -> {
                // The dialog receives the current range in its arguments and reports a new one
                // through the listener, which stores the range, reloads and relabels the header.
                val dateDialog = CashFlowSearchDateDialog().apply {
                    this.setOnDateListener(
                        object : DateRangeListener {
                            override fun onDateRangeSelected(fromDate: String, toDate: String) {
                                this@SearchTransactionActivity.fromDate = fromDate
                                this@SearchTransactionActivity.toDate=toDate
                                this@SearchTransactionActivity.loadingRl.makeVisible()
                                this@SearchTransactionActivity.viewModel.loadTransactions(fromDate, toDate)
                                // Picks the header text by string comparison, so the dialog must
                                // return yyyy-MM-dd for a today match to be found. A single day
                                // equal to today gets the today label. Any other single day gets
                                // the showing_history_on text with its long date. Differing dates
                                // get the showing_history_from text with start and end joined by "
                                // - ".
                                if (fromDate == toDate && fromDate == SimpleDateFormat(
                                        "yyyy-MM-dd",
                                        Locale.US
                                    ).format(Calendar.getInstance().time)
                                ) {
                                    this@SearchTransactionActivity.searchTransactionDateTv.text =
                                        this@SearchTransactionActivity.getString(R.string.showing_today_history)
                                } else if (fromDate == toDate) {
                                    this@SearchTransactionActivity.searchTransactionDateTv.text = buildString {
                                        append(this@SearchTransactionActivity.getString(R.string.showing_history_on))
                                        append(' ')
                                        append(fromDate.formatDateLong())
                                    }
                                } else {
                                    this@SearchTransactionActivity.searchTransactionDateTv.text = buildString {
                                        append(this@SearchTransactionActivity.getString(R.string.showing_history_from))
                                        append(' ')
                                        append(fromDate.formatDateLong())
                                        append(" - ")
                                        append(toDate.formatDateLong())
                                    }
                                }
                            }
                        }
                    )
                }
                val bundle = Bundle().apply {
                    putString("fromDate", fromDate)
                    putString("toDate", toDate)
                }
                dateDialog.arguments = bundle
                dateDialog.show(supportFragmentManager, null)
            }
            R.id.itemFilter -> {
                // The sheet is seeded with the current filters. Applying it re-filters with a null
                // keyword, so any earlier text search is dropped.
                val filterSheet = SearchFilterSheet()
                filterSheet.setOnWalletListener(object : SearchFilterListener {
                    override fun onFilterApplied(walletNo: String, transactionTypeNo: String, categoryNo: String) {
                        // The sheet marks "all" with "-1", the list with "".
                        walletFilter = if (walletNo == "-1") "" else walletNo
                        typeFilter = if (transactionTypeNo == "-1") "" else transactionTypeNo
                        categoryFilter = if (categoryNo == "-1") "" else categoryNo
                        filterTransactions(null)
                    }
                })
                val bundle  = Bundle().apply {
                    this.putString("filterWallet",walletFilter)
                    this.putString("filterTransactionType",typeFilter)
                    this.putString("filterCategory",categoryFilter)
                }
                filterSheet.arguments = bundle
                filterSheet.show(supportFragmentManager,null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful return from the transaction screen reloads the search range held in
        // fromDate and toDate, not the current* values.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESERVED_INT && resultCode == Activity.RESULT_OK) {
            loadingRl.makeVisible()
            viewModel.loadTransactions(fromDate, toDate)
        }
    }

    // Builds the list with a date header and a wallet header before the first matching transaction of each group.
    fun filterTransactions(keyword: String?) {
        var filtered = ArrayList<CashFlowFilter>()
        // Example: one date holds wallet A with two transactions, one of which matches, and wallet
        // B with none matching. The result is three items: the date header, A's header and A's
        // matching row. B gets no header at all.
        transactions.forEach { cashFlowList ->
            var dateShown = false
            cashFlowList.wallets.forEach { wallet ->
                var walletShown = false
                wallet.transactions.forEach { transaction ->
                    if ((walletFilter == "" || walletFilter == transaction.cashFlowWalletNo) &&
                        (typeFilter == "" || typeFilter == transaction.cashFlowTransactionTypeNo)&&
                        (categoryFilter == "" || categoryFilter == transaction.cashFlowCategoryNo)
                    ) {
                        if (keyword == null || transaction.description.toLowerCase()
                                .contains(keyword.toLowerCase())
                        ) {
                             if (!dateShown) {
                                 filtered.add(CashFlowFilter(isDateSection = true,dateSectionTitle=cashFlowList.date.convertShortDayDate(this)))
                                 dateShown = true
                             }
                            if (!walletShown) {
                                filtered.add(CashFlowFilter(isWallet = true,walletName =wallet.walletName))
                                walletShown = true
                            }
                            // The row reuses CashFlowFilter fields under other names: fromDate
                            // holds the transaction number, toDate the description, categoryName
                            // the formatted date, accountNo the category name and description the
                            // category number.
                            filtered.add(
                                CashFlowFilter(
                                    fromDate = transaction.cashFlowTransactionNo,
                                    toDate = transaction.description,
                                    categoryName = transaction.date.convertShortDayDate(this),
                                    transactionType = if (CashFlowTransactionType.INCOME.value.toString() ==
                                            transaction.cashFlowTransactionTypeNo
                                    ) CashFlowTransactionType.INCOME else CashFlowTransactionType.EXPENSE,
                                    accountName = abs(transaction.amount.toDouble()).toString(),
                                    accountNo = transaction.categoryName,
                                    description = transaction.cashFlowCategoryNo,
                                    isImportant = transaction.isImportant == "",
                                    walletNo = transaction.cashFlowWalletNo
                                )
                            )
                        }
                    }
                }
            }
        }
        // A new adapter is built on every call, so the list always reflects the latest filter
        // result.
        searchTransactionRv.adapter = CashFlowTransactionAdapter(
            this@SearchTransactionActivity,
            filtered,
            object : CashFlowExportListener {
                override fun onExport(
                    format: CashFlowTransactionFormat,
                    fromDate: String,
                    toDate: String
                ) {
                }

                override fun onFilter(transaction: CashFlowFilter) {
                    // The row is sent as JSON, together with its wallet and the forwarded current*
                    // values. RESERVED_INT tags the request so that onActivityResult reloads.
                    val intent =
                        Intent(this@SearchTransactionActivity, CashFlowTransactionActivity::class.java)
                    intent.putExtra(
                        "transactionData",
                        Gson().toJson(transaction)
                    )
                    intent.putExtra(
                        "currentWallet",
                        transaction.walletNo
                    )
                    intent.putExtra(
                        "currentFromDate",
                        currentFromDate
                    )
                    intent.putExtra(
                        "currentToDate",
                        currentToDate
                    )
                    intent.putExtra(
                        "currentFormat",
                        currentFormat
                    )
                    startActivityForResult(intent, RESERVED_INT)
                }
            }
        )
        // Shows the empty-state view instead of the list when nothing matched or nothing has been
        // loaded.
        if (filtered.isEmpty()) {
            emptyImageCl.makeVisible()
            searchTransactionRv.setGone()
        } else {
            emptyImageCl.setGone()
            searchTransactionRv.makeVisible()
        }
    }
    companion object {
        private const val RESERVED_INT = 100
    }
}
