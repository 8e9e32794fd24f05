/*
 * Shows the user's cash flow wallets as pages of a view pager and, under them, the selected
 * wallet's transactions, either grouped per day or summarised per week, month or year. onCreate
 * works out the default date range for the current format, hands listener objects a reference to
 * this activity, observes the view model's live data and starts the first load with the loading
 * overlay shown. The shared state is wallets, walletIndex, transactionFormat, isSorted and the
 * fromDate/toDate strings, and refreshTransactionList rebuilds the list adapter from it. Wallet
 * creation, renaming and deletion go through the view model's repository after showing the same
 * overlay. initDefaultDateRange must run before the date getters or any menu action read the
 * range.
 */
package co.evnero.bosscompany.module.cashflow

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.cashflow.category.CashFlowCategoryActivity
import co.evnero.bosscompany.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity
import co.evnero.bosscompany.module.cashflow.search.SearchTransactionActivity
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity
import app.network.api.makeVisible
import app.network.api.convertShortDayDate
import app.cashflow.statistic.CashFlowViewModel
import app.cashflow.statistic.CashFlowRefreshListener
import app.cashflow.statistic.CashFlowFormatMenuListener
import app.cashflow.statistic.DatePickerClickListener
import app.cashflow.statistic.CashFlowResultObserver
import app.cashflow.statistic.CashFlowExportListener
import app.cashflow.statistic.CashFlowSelectStatisticDialog
import app.cashflow.statistic.ScrollFabListener
import app.cashflow.statistic.SearchDateSetListener
import app.cashflow.list.DailyTransactionAdapter
import app.cashflow.list.PeriodTransactionAdapter
import app.cashflow.wallet.BackgroundHolder
import app.cashflow.wallet.CashFlowMutationDialog
import app.cashflow.wallet.WalletActionListener
import app.core.ui.DialogCallback
import app.ui.model.CashFlowFilter
import app.ui.model.PeriodSummary
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_cash_flow.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CashFlowClickListener
import unnamed.CashFlowStatusObserver
import unnamed.DialogCallbackListener
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.absoluteValue

class CashFlowActivity : BaseActivity() {

    /**
     * Rebuilt and reassigned to walletsViewPager whenever entries are inserted into or removed
     * from wallets, because each new adapter captures the list as it stands.
     */
    lateinit var walletAdapter: BackgroundHolder

    /**
     * Position in wallets of the wallet whose transactions are listed. It is reset to 0 when a
     * wallet is being created, and refreshTransactionList clamps it to the last index.
     */
    @JvmField var walletIndex = DEFAULT_INDEX
    private lateinit var itemSearch: MenuItem
    private lateinit var itemAddWallet: MenuItem
    private lateinit var itemCategory: MenuItem
    private lateinit var itemStatistic: MenuItem
    private lateinit var itemExport: MenuItem
    private lateinit var itemImportantTransaction: MenuItem
    /**
     * Stays null until onCreateOptionsMenu runs. The lateinit menu items below are assigned at
     * that same point, so a non-null menu means they can be read.
     */
    var menu: Menu? = null

    /**
     * Both are reassigned on every call to initDefaultDateRange, which uses the calendar as a
     * scratch value while formatting the range bounds.
     */
    private lateinit var dateFormat: SimpleDateFormat
    private lateinit var calendar: Calendar
    /**
     * Range bounds as yyyy-MM-dd strings, so they compare correctly as plain text. They are read
     * through the getters below and sent to other screens as extras.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String
    /**
     * Set only from the "favoritesFeature" intent extra in onCreate, and otherwise left null.
     */
    var favoritesFeature: FavoritesFeature? = null

    val tag = "CashFlowActivity"
    /**
     * Supplied by Koin. Its wallets, periods, balances and summaries live data are observed in
     * onCreate.
     */
    val viewModel: CashFlowViewModel by viewModel()

    /**
     * These three are public JVM fields, so the listener objects built with this activity can read
     * and change them directly.
     */
    @JvmField var transactionFormat : CashFlowTransactionFormat = CashFlowTransactionFormat.DAILY
    /**
     * The wallets as last loaded, in pager order. Index 0 can temporarily hold the blank
     * placeholder that the add-wallet menu item inserts.
     */
    @JvmField var wallets : ArrayList<CashFlowDashboard> = arrayListOf()
    /**
     * True keeps each period list in the order it arrived. False makes refreshTransactionList
     * reverse it.
     */
    @JvmField var isSorted : Boolean = true

    /**
     * Throws UninitializedPropertyAccessException if called before initDefaultDateRange has
     * assigned the bound.
     */
    fun getFromDate() = fromDate

    fun getToDate() = toDate

    /**
     * Builds a pager adapter over the shared wallets list, with callbacks that open wallet
     * mutations, toggle the controls while a wallet is being renamed or created, and send create,
     * update or delete requests to the repository.
     */
    fun createWalletAdapter(): BackgroundHolder{
        return BackgroundHolder(this, wallets, object :WalletActionListener{
            // Passes the wallet number and the current range and format as dialog arguments, so
            // the mutation dialog works on the same period the list shows.
            override fun openWalletMutation(cashFlowWalletNo: String) {
                val dialog = CashFlowMutationDialog()
                val args = Bundle()

                args.putString("cashFlowWallet", cashFlowWalletNo)
                args.putString("currentFromDate", fromDate)
                args.putString("currentToDate", toDate)
                args.putString("currentFormat", transactionFormat.value)

                dialog.arguments = args
                dialog.show(supportFragmentManager, null)
            }

            // The rename and create flows disable paging and every toolbar and list control. These
            // callbacks restore or remove that lock.
            override fun showWalletView() {
                setControlsEnabled(true)
            }

            override fun showRenameWallet() {
                setControlsEnabled(false)
            }

            // Shows a non-cancelable yes/no dialog. Both buttons are wired through
            // DialogCallbackListener with the same callback, and only a different first argument
            // tells them apart.
            override fun deleteWallet(wallet: CashFlowDashboard) {
                val context: Context = this@CashFlowActivity
                val title = getString(R.string.delete)+" "+ wallet.walletName
                val message = getString(R.string.are_you_sure_you_want_to_delete_this_wallet)

                val dialogCallback = object : DialogCallback{
                    override fun onConfirmed() {}

                    // Shows the loading overlay before making the repository call with the
                    // wallet's number. The overlay is expected to be cleared by the observers when
                    // the result arrives.
                    override fun onDismissed() {
                        loadingRl.makeVisible()
                        val walletId = wallet.cashFlowWalletNo
                        viewModel.repository.removeCashFlowCategoryById(walletId)
                    }
                }

                val alertDialog = AlertDialog.Builder(context).apply {
                    setTitle(title)
                    setMessage(message)
                    setCancelable(false)

                    setPositiveButton(context.getString(R.string.yes), DialogCallbackListener(
                        0,
                        title,
                        message,
                        context,
                        dialogCallback
                    ))

                    setNegativeButton(context.getString(R.string.no), DialogCallbackListener(
                        1,
                        title,
                        message,
                        context,
                        dialogCallback
                    ))
                }

                alertDialog.create().show()
            }

            // Resets the index to the first page and shows the overlay, then hands the name,
            // background and balance to setCashFlowBudget.
            override fun createWallet(
                walletName: String,
                walletBackgroundNo: String,
                initialBalance: BigDecimal
            ) {
                walletIndex = DEFAULT_INDEX

                loadingRl.makeVisible()
                // A zero balance is sent as null. BigDecimal equality also compares scale, so only
                // a zero of scale 0 matches; a value such as 0.00 is passed through unchanged.
                viewModel.repository.setCashFlowBudget(
                    walletName,
                    walletBackgroundNo,
                    if (initialBalance == BigDecimal.valueOf(0)) null else initialBalance
                )
            }

            override fun updateWallet(walletNo: String, walletName: String, backgroundNo: String) {
                loadingRl.makeVisible()
                viewModel.repository.setCashFlowDateRange(walletNo, walletName, backgroundNo)
            }

            // Undoes the add-wallet menu action: it drops the entry at index 0, which is where
            // that action inserted its placeholder, then rebuilds the adapter and re-enables the
            // controls.
            override fun showCreateWallet() {
                walletIndex = DEFAULT_INDEX
                wallets.removeAt(DEFAULT_INDEX)

                walletAdapter = createWalletAdapter()
                walletsViewPager.adapter = walletAdapter
                // Setting the offscreen limit to the wallet count keeps every wallet page alive
                // instead of recreating pages as the user swipes.
                walletsViewPager.offscreenPageLimit = wallets.size
                setControlsEnabled(true)
            }

        })
    }

    /**
     * Sets fromDate and toDate as yyyy-MM-dd strings for the current transactionFormat, always
     * built from today's date. Every branch replaces the calendar, so no earlier state carries
     * over.
     */
    fun initDefaultDateRange(){
        this.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        when(this.transactionFormat){
            CashFlowTransactionFormat.ANNUALLY ->{
                this.calendar = Calendar.getInstance()
                this.calendar[Calendar.HOUR_OF_DAY] = 0
                this.calendar[Calendar.MINUTE] = 0
                this.calendar[Calendar.SECOND] = 0
                // The day is set after the month. For example, if today is the 31st, setting
                // January keeps the day valid, and the following line then moves it to the 1st.
                this.calendar[Calendar.MONTH] = 0
                this.calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                this.fromDate = this.dateFormat.format(this.calendar.time)

                // While the day is still the 1st, the month is moved to December, and the day is
                // then taken from December's actual maximum, 31.
                this.calendar[Calendar.MONTH] = 11
                this.calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                this.toDate = this.dateFormat.format(this.calendar.time)
            }
            CashFlowTransactionFormat.MONTHLY -> {
                this.calendar = Calendar.getInstance()
                this.calendar[Calendar.HOUR_OF_DAY] = 0
                this.calendar[Calendar.MINUTE] = 0
                this.calendar[Calendar.SECOND] = 0

                // The first and last day are computed within the current month, so the range
                // covers the whole month, including days still to come.
                this.calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                this.fromDate = this.dateFormat.format(this.calendar.time)

                this.calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                this.toDate = this.dateFormat.format(this.calendar.time)
            }
            // The week runs Monday to today, cut off at the first of the month. The string
            // comparison works because yyyy-MM-dd sorts chronologically. If today is Thursday the
            // 10th, Monday is the 7th, which is later than the 1st, so the range is the 7th to the
            // 10th. If today is Wednesday the 2nd, Monday falls in the previous month, so the
            // range is the 1st to the 2nd.
            CashFlowTransactionFormat.WEEKLY ->{
                this.calendar = Calendar.getInstance()
                this.calendar[Calendar.HOUR_OF_DAY] = 0
                this.calendar[Calendar.MINUTE] = 0
                this.calendar[Calendar.SECOND] = 0

                //check if sunday
                if(calendar[Calendar.DAY_OF_WEEK] == 1)
                {
                    // A Sunday that is also the 1st gets a one-day range of today.
                    if(calendar[Calendar.DAY_OF_MONTH] == 1){
                        this.fromDate = this.dateFormat.format(this.calendar.time)
                        this.toDate = this.dateFormat.format(this.calendar.time)
                        return
                    }
                }

                this.calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                val startDate = this.dateFormat.format(this.calendar.time)

                // A fresh instance is needed because the previous one was moved to the first of
                // the month to compute startDate.
                this.calendar = Calendar.getInstance()
                this.calendar[Calendar.HOUR_OF_DAY] = 0
                this.calendar[Calendar.MINUTE] = 0
                this.calendar[Calendar.SECOND] = 0

                // Calendar numbers Sunday as 1 and Monday as 2. Stepping back to Saturday first
                // makes Sunday count as the last day of the Monday-based week, not the start of a
                // new one.
                if(calendar[Calendar.DAY_OF_WEEK] == 1)
                {
                    this.calendar.add(Calendar.DAY_OF_MONTH, -1)
                }

                // Adds 2 minus the weekday, which lands on Monday. For a Friday (6) that adds -4.
                this.calendar.add(Calendar.DAY_OF_MONTH, 2 - this.calendar[Calendar.DAY_OF_WEEK])
                if(startDate < this.dateFormat.format(this.calendar.time)){
                    this.fromDate = this.dateFormat.format(this.calendar.time)
                }else{
                    this.fromDate = startDate
                }

                // The end of the week range is today, not the coming Sunday.
                this.toDate = dateFormat.format(Calendar.getInstance().time)
            }
            // The daily range runs from the 1st of the current month to today, with the time of
            // day left as it is.
            CashFlowTransactionFormat.DAILY -> {
                this.calendar = Calendar.getInstance()
                this.toDate = this.dateFormat.format(this.calendar.time)
                this.calendar[Calendar.DAY_OF_MONTH] = 1
                this.fromDate = this.dateFormat.format(this.calendar.time)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow)

        setSupportActionBar(toolbarTb as Toolbar?)

        supportActionBar?.apply {
            title = getString(R.string.cash_flow)
            setDisplayHomeAsUpEnabled(true)
        }

        // This must run before the first load below, which reads fromDate and transactionFormat.
        initDefaultDateRange()

        cashFlowRefreshSrl.setOnRefreshListener(CashFlowRefreshListener(this))
        transactionFormatTv.setOnClickListener(CashFlowFormatMenuListener(this))
        transactionSortIv.setOnClickListener(
            CashFlowClickListener(
                0,
                this
            )
        )

        // A separate calendar and format are handed to SearchDateSetListener. The picker opens on
        // today's date.
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val setListener = SearchDateSetListener(this,calendar, dateFormat)
        val datePickerDialog = DatePickerDialog(
            this, android.app.AlertDialog.THEME_HOLO_LIGHT, setListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
        transactionGoToDateIv.setOnClickListener(
            DatePickerClickListener(this,datePickerDialog)
        )

        cashFlowSv.setOnScrollChangeListener(ScrollFabListener(this))

        addTransactionFab.setOnClickListener(
            CashFlowClickListener(1, this)
        )

        // Wallet results go to CashFlowResultObserver. The period, balance and summary streams
        // share CashFlowStatusObserver, told apart by the first argument.
        viewModel.wallets.observe(this, CashFlowResultObserver(this))

        viewModel.periods.observe(this, CashFlowStatusObserver(0, this))
        viewModel.balances.observe(this, CashFlowStatusObserver(1, this))
        viewModel.summaries.observe(this, CashFlowStatusObserver(2, this))

        loadingRl.makeVisible()
        // The first load passes only the start date, with a null end date.
        viewModel.loadTransactions(this.fromDate, null, this.transactionFormat)



        // FavoritesFeature.valueOf throws IllegalArgumentException if the extra is not exactly one
        // of the enum's constant names.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }
    }

    /**
     * Stores the menu and its items so setControlsEnabled can toggle them later. The non-null
     * assertion throws if the framework passes a null menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.menu_cashflow, menu)
        itemSearch = menu!!.findItem(R.id.itemSearch)
        itemAddWallet = menu.findItem(R.id.itemAddWallet)
        itemCategory = menu.findItem(R.id.itemCategory)
        itemStatistic = menu.findItem(R.id.itemStatistic)
        itemExport = menu.findItem(R.id.itemExport)
        itemImportantTransaction = menu.findItem(R.id.itemImportantTransaction)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The category, search and important-transaction branches return true at once. The statistic,
     * add-wallet and export branches fall through to the log line and the superclass call. The
     * branches that need loaded wallets show an error and return false when wallets is empty.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCategory -> {
                startActivity(Intent(this, CashFlowCategoryActivity::class.java))
                return true
            }
            R.id.itemStatistic -> {
                if (wallets.isEmpty()) {
                    showLoadError()
                    return false
                }
                val fragment = CashFlowSelectStatisticDialog()
                fragment.show(supportFragmentManager, null)
            }

            R.id.itemSearch ->{
                if (wallets.isEmpty()) {
                    showLoadError()
                    return false
                }
                val intent = Intent(this, SearchTransactionActivity::class.java)
                intent.putExtra("currentFromDate", this.fromDate)
                intent.putExtra("currentToDate", this.toDate)
                intent.putExtra("currentFormat", this.transactionFormat.value)
                startActivity(intent)
                return true
            }

            // Inserts a blank wallet with number "-1" at the front and rebuilds the pager so that
            // page appears first, then locks the controls until the create flow ends through
            // showWalletView or showCreateWallet.
            R.id.itemAddWallet ->{
                val colors = CashFlowWalletBackground.values()
                // The range is inclusive at both ends, so with five backgrounds the result is 1 to
                // 5, a one-based number rather than an array index.
                val randomColor = (1..colors.size).random()

                val newWallet = CashFlowDashboard("-1","", randomColor.toString(), null, null, null, null, null, null )
                wallets.add(DEFAULT_INDEX, newWallet)
                walletAdapter = createWalletAdapter()
                walletsViewPager.adapter = walletAdapter
                walletsViewPager.offscreenPageLimit = wallets.size
                setControlsEnabled(false)
            }

            R.id.itemImportantTransaction->{
                val intent = Intent(this, ImportantTransactionActivity::class.java)
                intent.putExtra("currentFromDate", this.fromDate)
                intent.putExtra("currentToDate", this.toDate)
                intent.putExtra("currentFormat", this.transactionFormat.value)
                startActivity(intent)
                return true
            }

            R.id.itemExport -> {
                if (wallets.isEmpty()) {
                    showLoadError()
                    return false
                }
                val intent = Intent(this, CashFlowReportActivity::class.java)
                startActivity(intent)

            }
        }

        Logger.d("$tag onOptionsItemSelected() ${item.itemId}")
        return super.onOptionsItemSelected(item)
    }

    /**
     * A cancelable error dialog whose close button has no listener, so pressing it only dismisses
     * the dialog.
     */
    private fun showLoadError(){
        val alertDialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.request_error))
            setCancelable(true)
            setMessage(R.string.failed_to_load_wallet_please_refresh_and_try_again)
            setPositiveButton(getString(R.string.close), null)
        }
        alertDialog.create().show()
    }

    /**
     * Finishes the activity before delegating, so Up always closes this screen instead of
     * navigating to a parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Applies one enabled state to paging, the format, sort and go-to-date controls, the list, the
     * add button and, once the menu exists, every toolbar item.
     */
    fun setControlsEnabled(isEnable: Boolean){
        walletsViewPager.setPagingEnabled(isEnable)
        transactionFormatTv.isEnabled = isEnable
        transactionSortIv.isEnabled = isEnable
        transactionGoToDateIv.isEnabled = isEnable
        transactionRv.isEnabled = isEnable
        // The wallets can come back before the toolbar has built its menu.
        if (menu != null) {
            itemSearch.isEnabled = isEnable
            itemAddWallet.isEnabled = isEnable
            itemCategory.isEnabled = isEnable
            itemStatistic.isEnabled = isEnable
            itemExport.isEnabled = isEnable
            itemImportantTransaction.isEnabled = isEnable
        }
        addTransactionFab.isEnabled = isEnable
    }

    /**
     * Builds the list for wallets[walletIndex] in the current format and installs a new adapter.
     * Daily mode produces header and transaction rows; the other formats produce one summary row
     * per period.
     */
    fun refreshTransactionList(){
        // Today's date in the same yyyy-MM-dd form as the server's dates, so plain string
        // comparison can mark the current day or period.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)

        // Keeps the index in range after wallets shrink. For example, with 3 wallets and an index
        // of 5, the index becomes 2.
        if (this.walletIndex >= this.wallets.size) {
            this.walletIndex = this.wallets.lastIndex
        }

        if(this.transactionFormat == CashFlowTransactionFormat.DAILY){
            val transactionsByDaily = arrayListOf<CashFlowFilter>()
            // The if/else yields a nullable iterable, so a wallet without daily data produces an
            // empty list rather than an error.
            if (isSorted) {
                this.wallets[walletIndex].walletTransactionsDaily?.asIterable()
            }else{
                this.wallets[walletIndex].walletTransactionsDaily?.reversed()?.asIterable()
            }?.forEach { daily ->

                //Add padding date
                transactionsByDaily.add(CashFlowFilter(
                    isDateSection = true,
                    dateSectionTitle = convertShortDayDate(daily.date, this@CashFlowActivity),
                    isCurrentDate = currentDate == daily.date
                ))

                // Each day contributes one section header row, followed by either a single row
                // flagged isEmpty or one row per transaction, so days without transactions still
                // appear in the list.
                val dailyTransaction = daily.dailyTransactions
                if(dailyTransaction.isNullOrEmpty()){
                    transactionsByDaily.add(CashFlowFilter(
                        categoryName = convertShortDayDate(daily.date, this@CashFlowActivity),
                        isEmpty = true
                    ))
                }else{
                    // The transaction's fields are stored in CashFlowFilter properties under
                    // different names; CashFlowTransactionActivity receives this object as JSON,
                    // so both sides depend on this mapping.
                    dailyTransaction.forEach {
                        transactionsByDaily.add(CashFlowFilter(
                            fromDate = it.cashFlowTransactionNo,
                            toDate = it.description,
                            categoryName = convertShortDayDate(it.date, this@CashFlowActivity),

                            //convert transaction type value to enum
                            transactionType = if(CashFlowTransactionType.INCOME.value.toString() == it.cashFlowTransactionTypeNo){
                                CashFlowTransactionType.INCOME
                            } else{
                                CashFlowTransactionType.EXPENSE
                            },

                            //remove the minus sign because we can detect this from the enum above
                            accountName = it.amount.toDouble().absoluteValue.toString(),

                            accountNo = it.categoryName,
                            description = it.cashFlowCategoryNo,
                            isImportant = it.isImportant == ""
                        ))
                    }
                }
            }

            // Tapping a daily row opens the transaction screen with the row as JSON, plus the
            // wallet number, range and format needed to reload afterwards.
            transactionRv.adapter = DailyTransactionAdapter(this,
                transactionsByDaily, object : CashFlowExportListener{
                    override fun onFilter(transaction: CashFlowFilter) {
                        val intent = Intent(this@CashFlowActivity, CashFlowTransactionActivity::class.java)
                        intent.putExtra("transactionData", Gson().toJson(transaction))
                        intent.putExtra("currentWallet", this@CashFlowActivity.wallets[walletIndex].cashFlowWalletNo)
                        intent.putExtra("currentFromDate", this@CashFlowActivity.fromDate)
                        intent.putExtra("currentToDate", this@CashFlowActivity.toDate)
                        intent.putExtra("currentFormat", this@CashFlowActivity.transactionFormat.value)
                        startActivity(intent)
                    }

                    override fun onExport(
                        format: CashFlowTransactionFormat,
                        fromDate: String,
                        toDate: String
                    ) {

                    }

                })
        }else{
            // Each period becomes one summary row. Its isCurrent flag is true when today falls
            // within the period's bounds, inclusive of both ends.
            val transactionsByPeriod = arrayListOf<PeriodSummary>()
            when(transactionFormat){
                CashFlowTransactionFormat.ANNUALLY ->{
                    val walletTransaction = if (isSorted) {
                        this.wallets[walletIndex].walletTransactionsAnnually?.asIterable()
                    }else{
                        this.wallets[walletIndex].walletTransactionsAnnually?.reversed()?.asIterable()
                    }

                    walletTransaction?.forEach { annually->
                        val isCurrent = currentDate <= annually.toDate &&
                                currentDate >= annually.fromDate

                        transactionsByPeriod.add(PeriodSummary(
                            annually.fromDate,
                            annually.toDate,
                            annually.yearIncome,
                            annually.yearExpense.toDouble().absoluteValue.toString(),
                            annually.year,
                            isCurrent
                        ))
                    }
                }
                CashFlowTransactionFormat.MONTHLY -> {
                    val walletTransaction = if (isSorted) {
                        wallets[walletIndex].walletTransactionsMonthly?.asIterable()
                    }else{
                        wallets[walletIndex].walletTransactionsMonthly?.reversed()?.asIterable()
                    }

                    walletTransaction?.forEach { monthly ->
                        val isCurrent = currentDate <= monthly.toDate &&
                                currentDate >= monthly.fromDate

                        transactionsByPeriod.add(PeriodSummary(
                            monthly.fromDate,
                            monthly.toDate,
                            monthly.monthIncome,
                            monthly.monthExpense.toDouble().absoluteValue.toString(),
                            monthly.month,
                            isCurrent
                        ))
                    }
                }
                CashFlowTransactionFormat.WEEKLY -> {
                    val walletTransaction =
                        if(this.isSorted){
                            wallets[walletIndex].walletTransactionsWeekly?.asIterable()
                        }else{
                            wallets[walletIndex].walletTransactionsWeekly?.reversed()?.asIterable()
                        }

                    walletTransaction?.forEach { weekly ->
                        val isCurrent = currentDate <= weekly.toDate &&
                                currentDate >= weekly.fromDate

                        transactionsByPeriod.add(PeriodSummary(
                            weekly.fromDate,
                            weekly.toDate,
                            weekly.weekIncome,
                            weekly.weekExpense.toDouble().absoluteValue.toString(),
                            weekly.week,
                            isCurrent
                        ))
                    }
                }

                // Daily mode is handled by the branch above, so this branch adds nothing.
                CashFlowTransactionFormat.DAILY -> {}
            }

            // Period rows report a selection through onExport, which narrows the screen to that
            // period's range and format. onFilter is left empty for period rows.
            transactionRv.adapter = PeriodTransactionAdapter(this,transactionFormat,
                transactionsByPeriod, object : CashFlowExportListener{
                    override fun onFilter(transaction: CashFlowFilter) {
                    }

                    // Replaces the shared format and range with those of the chosen period,
                    // updates the format label, then reloads with both bounds set, unlike the
                    // first load in onCreate.
                    override fun onExport(
                        format: CashFlowTransactionFormat,
                        fromDate: String,
                        toDate: String
                    ) {
                        transactionFormat = format
                        this@CashFlowActivity.fromDate = fromDate
                        this@CashFlowActivity.toDate = toDate

                        transactionFormatTv.text =
                            when(this@CashFlowActivity.transactionFormat){
                                CashFlowTransactionFormat.MONTHLY -> {
                                    getString(R.string.monthly)
                                }
                                CashFlowTransactionFormat.WEEKLY -> {
                                    getString(R.string.weekly)
                                }
                                else -> {
                                    getString(R.string.daily)
                                }
                            }

                        loadingRl.makeVisible()
                        viewModel.loadTransactions(
                            this@CashFlowActivity.fromDate,
                            this@CashFlowActivity.toDate,
                            transactionFormat
                        )
                    }

                })
        }
    }

    /**
     * Index of the first wallet page. Placeholder wallets are inserted and removed at this
     * position.
     */
    companion object{
        const val DEFAULT_INDEX = 0
    }

}
