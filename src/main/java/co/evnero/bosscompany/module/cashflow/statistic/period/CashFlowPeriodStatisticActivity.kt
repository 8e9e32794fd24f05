/*
 * Shows cash-flow totals per period for a chosen date range, as a bar chart and a list, filtered
 * by wallets, transaction type and categories. The filter state lives in this activity's public
 * fields, and the listener and observer classes it creates get the activity passed in. Two
 * `Holder` helpers read the date range. `updateSelectedCategories` rebuilds the category filter.
 * `drawChart` and `setupAdapter` rebuild the chart and list from `periodStatistics` and
 * `transactionFormat`, so those fields must be updated before either is called.
 */
package co.evnero.bosscompany.module.cashflow.statistic.period

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.cashflow.statistic2.CashFlowStatisticListener
import app.cashflow.statistic2.CashFlowStatisticViewModel
import app.cashflow.statistic2.CategoryFilterListener
import app.cashflow.statistic2.CategoryObserver
import app.cashflow.statistic2.DateRangeListener
import app.cashflow.statistic2.FormatMenuListener
import app.cashflow.statistic2.StatisticAdapter
import app.cashflow.statistic2.WalletFilterListener
import app.cashflow.statistic2.WalletObserver
import app.core.ui.chart.GroupedXAxisRenderer
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_cash_flow_period_statistic.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PeriodStatsFilterClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CashFlowPeriodStatisticActivity : BaseActivity() {

    val viewModel: CashFlowStatisticViewModel by viewModel()

    /**
     * Set in onCreate before any listener is attached; reading either date earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * Locale.US keeps the digits of the `yyyy-MM-dd` strings in ASCII whatever the device locale
     * is.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    var walletDashboards = arrayListOf<CashFlowDashboard>()
    /**
     * Holds wallet numbers only, never the "-1" all-wallets placeholder, because it is filled
     * before that placeholder is inserted.
     */
    var selectedWallets = arrayListOf<String>()

    /**
     * "-1" matches neither the income nor the expense value, so `updateSelectedCategories` leaves
     * the category filter empty for it.
     */
    var selectedType = "-1"

    var incomeCategories = arrayListOf<CashFlowCategory>()
    var expenseCategories = arrayListOf<CashFlowCategory>()

    var selectedCategories = arrayListOf<String>()

    var transactionFormat = CashFlowTransactionFormat.DAILY

    var periodStatistics = arrayListOf<CashFlowPeriodStatistic>()

    val lock = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_period_statistic)

        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.statistic)
            setDisplayHomeAsUpEnabled(true)
        }

        //Setup default date
        val calendar = Calendar.getInstance()
        // Moves today to the 1st of the same month, so the default range runs from the month's
        // first day to today.
        calendar[Calendar.DAY_OF_MONTH] = 1
        fromDate = dateFormat.format(calendar.time)

        val newCalendar = Calendar.getInstance()
        val newSdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        toDate = newSdf.format(newCalendar.time)

        StringBuilder()
            .append(formatDateLong(fromDate)).append(" - ")
            .append(formatDateLong(toDate))
            .toString().also { cashFlowPeriodStatsDateTv.text = it }

        cashFlowPeriodStatsDateTv.setOnClickListener(DateRangeListener(this))

        //Setup wallets default
        cashFlowPeriodStatsBothRadio.isChecked = true
        // Pull-to-refresh is turned off; the layout only uses this view as a container.
        cashFlowPeriodStatsRefreshSrl.isEnabled = false

        // Empty if the repository has no dashboard data yet (a screen restored in a new process). The
        // copy lets the placeholder be inserted without touching the repository's list.
        walletDashboards = ArrayList(viewModel.cashFlowRepository.getCashFlowDashboard().value?.data ?: emptyList())

        // Every wallet from the dashboard starts out selected.
        walletDashboards.forEach { selectedWallets.add(it.cashFlowWalletNo) }

        // Puts the "all wallets" entry at index 0 so it comes first in the wallet picker; its "-1"
        // id marks it as a placeholder, not a real wallet.
        walletDashboards.add(0, CashFlowDashboard(
            "-1",
            getString(R.string.all_wallets),
            CashFlowWalletBackground.BLOB_PURPLE.value.toString(),
            null, null, null, null, null, null
        ))

        cashFlowPeriodStatsWalletTv.setOnClickListener(WalletFilterListener(this))

        //Setup filter
        cashFlowPeriodStatsBothRadio.setOnClickListener(PeriodStatsFilterClickListener(0, this))
        // The ids 0, 1 and 2 passed to the click listener stand for both, expense and income, in
        // that order.
        cashFlowPeriodStatsExpenseRadio.setOnClickListener(PeriodStatsFilterClickListener(1, this))
        cashFlowPeriodStatsIncomeRadio.setOnClickListener(PeriodStatsFilterClickListener(2, this))

        //Setup category
        incomeCategories.add(0, CashFlowCategory(
            "-1",
            "-1",
            CashFlowTransactionType.INCOME.value.toString(),
            getString(R.string.all_categories),
            null, null, null, null
        ))

        // Each type's list starts with only the "-1" all-categories entry;
        // `updateSelectedCategories` drops that id when it copies real categories into the filter.
        expenseCategories.add(0, CashFlowCategory(
            "-1",
            "-1",
            CashFlowTransactionType.EXPENSE.value.toString(),
            getString(R.string.all_categories),
            null, null, null, null
        ))

        cashFlowPeriodStatsCategoryTv.text = getString(R.string.all_categories)

        cashFlowPeriodStatsCategoryTv.setOnClickListener(CategoryFilterListener(this))

        // Setup statistics
        cashFlowPeriodStatsFormatTv.setOnClickListener(FormatMenuListener(this))

        cashFlowPeriodStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The observers are registered before the category fetch below, so they see its result.
        viewModel.periodStatistics.observe(this@CashFlowPeriodStatisticActivity, CategoryObserver(this))
        viewModel.summaryStatistics.observe(this@CashFlowPeriodStatisticActivity, WalletObserver(this))

        // Both run while `periodStatistics` is still empty, so the chart starts cleared and the
        // list starts blank.
        drawChart()
        setupAdapter()

        viewModel.cashFlowRepository.fetchCashFlowCategories()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_statistic, menu)

        // The menu resource may hide this item, so it is turned on here for this screen.
        menu?.findItem(R.id.itemCategoryStatistic)?.apply {
            isVisible = true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Switches to the category view and closes this one, so Back does not return here. `super`
        // is still called after that.
        if (item.itemId == R.id.itemCategoryStatistic) {
            val intent = Intent(this, CashFlowCategoryStatisticActivity::class.java)
            startActivity(intent)

            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Builds a new adapter from the current list and format, so this must be called again after
     * `transactionFormat` changes.
     */
    fun setupAdapter() {
        cashFlowPeriodStatsRv.adapter = StatisticAdapter(
            this,
            periodStatistics,
            transactionFormat,
            object : CashFlowStatisticListener {
                // Opens the category breakdown for the tapped period only. It passes that period's
                // own dates plus the current wallet, type and category filters under the extra
                // keys that activity reads.
                override fun onStatisticsLoaded(period: CashFlowPeriodStatistic) {
                    val intent = Intent(this@CashFlowPeriodStatisticActivity, CashFlowCategoryStatisticActivity::class.java)

                    intent.putExtra("fromDate", period.fromDate)
                    intent.putExtra("toDate", period.toDate)

                    intent.putStringArrayListExtra("selectedWallet", selectedWallets)
                    intent.putExtra("selectedType", selectedType)
                    intent.putStringArrayListExtra("selectedCategory", selectedCategories)

                    startActivity(intent)
                }
            }
        )
    }

    /**
     * Rebuilds the chart from scratch on each call. There is one single-bar data set per period,
     * at x = the period's position in `periodStatistics`.
     */
    fun drawChart() {
        cashFlowPeriodStatsChart.clear()
        cashFlowPeriodStatsChart.invalidate()

        cashFlowPeriodStatsChart.run {
            description.isEnabled = false
            setPinchZoom(false)
            setDrawBarShadow(false)
            setDrawGridBackground(false)
            legend.isEnabled = false
            setFitBars(true)
        }

        //Setup x axis
        cashFlowPeriodStatsChart.xAxis.run {
            granularity = 1f
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM

            // One label per period, and granularity 1 keeps labels on whole x positions.
            setLabelCount(periodStatistics.size)
            setDrawAxisLine(false)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Positions outside 0 until size show "0". Any other position maps to that
                    // period's `no`, so x = 2 with five periods shows the third period's number.
                    return if (value < 0 || value >= periodStatistics.size) "0"
                    else periodStatistics[value.toInt() % periodStatistics.size].no
                }
            }
        }

        //Setup y axis
        cashFlowPeriodStatsChart.axisLeft.run {
            valueFormatter = LargeValueFormatter()
            setDrawGridLines(true)
        }

        cashFlowPeriodStatsChart.axisRight.isEnabled = false

        cashFlowPeriodStatsChart.run {
            // The custom renderer draws the x labels using the left axis transformer, because the
            // right axis is disabled.
            setXAxisRenderer(GroupedXAxisRenderer(
                viewPortHandler,
                xAxis,
                getTransformer(YAxis.AxisDependency.LEFT)
            ))
        }

        // Keyed by period number, so two periods with the same `no` keep only the later one's bar.
        // A HashMap also gives no fixed order for the data sets, but each bar's x value still sets
        // where it is drawn.
        val groupDataSet = hashMapOf<String, ArrayList<BarEntry>>()

        var i = 0
        periodStatistics.forEach { period ->
            val ds = arrayListOf<BarEntry>()
            // Bar height is income plus expense, summed as BigDecimal before the float conversion.
            // Income 1500 and expense 250 give a bar of 1750.
            ds.add(BarEntry(i.toFloat(), (period.income.toBigDecimal().plus(period.expense.toBigDecimal())).toFloat()))

            groupDataSet[period.no] = ds

            i++
        }

        val sets = arrayListOf<BarDataSet>()
        groupDataSet.forEach { (no, entries) ->
            BarDataSet(entries, no).apply {
                setColor(ContextCompat.getColor(this@CashFlowPeriodStatisticActivity, R.color.colorPrimary))
                sets.add(this)
            }
        }

        //BarDataSet
        val dataSets = sets.toList()

        val data = BarData(dataSets)

        cashFlowPeriodStatsChart.data = data

        cashFlowPeriodStatsChart.notifyDataSetChanged()
        cashFlowPeriodStatsChart.invalidate()

        // With no periods, the chart is cleared again so it shows its no-data state instead of
        // empty axes.
        if (periodStatistics.isNullOrEmpty()) {
            cashFlowPeriodStatsChart.clear()
            cashFlowPeriodStatsChart.notifyDataSetChanged()
            cashFlowPeriodStatsChart.invalidate()
        }
    }

    companion object Holder {
        const val defaultCode = 0

        @JvmStatic
        fun getFromDate(activity: CashFlowPeriodStatisticActivity) = activity.fromDate

        @JvmStatic
        fun getToDate(activity: CashFlowPeriodStatisticActivity) = activity.toDate

        /**
         * Replaces the filter with every category of the selected type, minus the "-1"
         * all-categories entry. For any other type, including the default "-1", the filter is left
         * empty.
         */
        @JvmStatic
        fun updateSelectedCategories(activity: CashFlowPeriodStatisticActivity) {
            activity.selectedCategories.clear()
            when {
                activity.selectedType == CashFlowTransactionType.INCOME.value.toString() -> {
                    activity.incomeCategories.forEach { activity.selectedCategories.add(it.cashFlowCategoryNo) }
                    if (activity.selectedCategories.contains("-1")) {
                        // Removes one occurrence, which matches the single placeholder inserted in
                        // onCreate.
                        activity.selectedCategories.remove("-1")
                    }
                }

                activity.selectedType == CashFlowTransactionType.EXPENSE.value.toString() -> {
                    activity.expenseCategories.forEach { activity.selectedCategories.add(it.cashFlowCategoryNo) }
                    if (activity.selectedCategories.contains("-1")) {
                        activity.selectedCategories.remove("-1")
                    }
                }
            }
        }
    }
}
