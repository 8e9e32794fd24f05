/*
 * Shows a cash-flow statistic screen that breaks totals down by category for a date range, a set
 * of wallets and a transaction type, as a pie chart and a list. onCreate restores those filters
 * from the launching intent or falls back to defaults, then wires click listeners and observers
 * that call back into this activity. Observers update the shared fields and then call drawPieChart
 * and showStatisticList. The companion helpers let those listener and observer classes read the
 * date range and refill the category selection.
 */
package co.evnero.bosscompany.module.cashflow.statistic.category

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.recyclerview.widget.DividerItemDecoration

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import co.evnero.bosscompany.module.base.BaseActivity
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.Gson

import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.core.main.module.cashflow.statistic.category.CategoryClickListener
import app.core.main.module.cashflow.statistic.category.CategoryObserver
import app.core.main.module.cashflow.statistic.category.CategoryStatisticAdapter
import app.core.main.module.cashflow.statistic.category.DateClickListener
import app.core.main.module.cashflow.statistic.category.RefreshListener
import app.core.main.module.cashflow.statistic.category.StatisticObserver
import app.core.main.module.cashflow.statistic.category.StatisticViewModel
import app.core.main.module.cashflow.statistic.category.WalletClickListener

import kotlinx.android.synthetic.main.activity_cash_flow_category_statistic.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

import unnamed.RadioClickListener

class CashFlowCategoryStatisticActivity : BaseActivity() {
    val viewModel : StatisticViewModel by viewModel()
    var wallets = arrayListOf<CashFlowDashboard>()
    /**
     * Holds only real wallet numbers; the "-1" all-wallets entry is never added here.
     */
    var selectedWalletNos = arrayListOf<String>()
    /**
     * An empty string stands for both types; otherwise it holds the INCOME or EXPENSE value as
     * text.
     */
    var selectedType : String = ""
    var incomeCategories = arrayListOf<CashFlowCategory>()
    var expenseCategories = arrayListOf<CashFlowCategory>()
    var selectedCategoryNos = arrayListOf<String>()
    /**
     * Shared by drawPieChart and showStatisticList, which both read it and change its elements'
     * hexColor and categoryName.
     */
    var statistics = arrayListOf<CashFlowCategoryStatistic>()
    val gson = Gson()

    /**
     * Set on every path through onCreate, so the getters below throw only if called before
     * onCreate runs.
     */
    lateinit var fromDate : String
    lateinit var toDate : String
    lateinit var dateFormat : SimpleDateFormat

    companion object {
        const val ZERO = 0

        fun getFromDate(cashFlowCategoryStatisticActivity: CashFlowCategoryStatisticActivity): String {
            return cashFlowCategoryStatisticActivity.fromDate
        }

        fun getToDate(cashFlowCategoryStatisticActivity: CashFlowCategoryStatisticActivity): String {
            return cashFlowCategoryStatisticActivity.toDate
        }

        /**
         * Selects every category of the current type. When selectedType is empty (both types), the
         * list is left empty.
         */
        fun updateSelectedCategoryNos(cashFlowCategoryStatisticActivity: CashFlowCategoryStatisticActivity) {
            cashFlowCategoryStatisticActivity.selectedCategoryNos.clear()

            // "-1" is the "all categories" entry and is not a real category number
            if (cashFlowCategoryStatisticActivity.selectedType == CashFlowTransactionType.INCOME.value.toString()) {
                for (category in cashFlowCategoryStatisticActivity.incomeCategories) {
                    cashFlowCategoryStatisticActivity.selectedCategoryNos.add(category.cashFlowCategoryNo)
                }
                // The "-1" all-categories entry sits in each category list at index 0, so copying
                // the whole list brings it in and it must be removed.
                if (cashFlowCategoryStatisticActivity.selectedCategoryNos.contains("-1")) cashFlowCategoryStatisticActivity.selectedCategoryNos.remove("-1")
            } else if (cashFlowCategoryStatisticActivity.selectedType == CashFlowTransactionType.EXPENSE.value.toString()) {
                for (category in cashFlowCategoryStatisticActivity.expenseCategories) {
                    cashFlowCategoryStatisticActivity.selectedCategoryNos.add(category.cashFlowCategoryNo)
                }
                if (cashFlowCategoryStatisticActivity.selectedCategoryNos.contains("-1")) cashFlowCategoryStatisticActivity.selectedCategoryNos.remove("-1")
            }
        }
    }

    fun showStatisticList() {
        // The copy holds the same objects, so the suffix appended below also changes the names
        // inside statistics.
        val originalStats = ArrayList(statistics)
        var totalAmount = 0.0
        // The absolute value lets negative expense amounts count toward the total. For example,
        // amounts -30 and 70 give a total of 100, so the shares are 30 and 70 percent.
        for (stats in originalStats) totalAmount+=Math.abs(stats.amount.toDouble())

        for (stats in originalStats) {
            // With an empty list neither loop runs, so no division takes place.
            val percentage = Math.abs(stats.amount.toDouble()) / totalAmount * 100
            // Each call appends another suffix to the same objects, so calling this again on
            // unchanged statistics stacks suffixes.
            stats.categoryName += " (" + String.format(Locale.US, "", percentage) + "%)"
        }

        cashFlowCategoryStatsRv.adapter = CategoryStatisticAdapter(this,originalStats)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_category_statistic)

        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.statistic)
            setDisplayHomeAsUpEnabled(true)
        }

        // When fromDate is present, the screen was opened with filters already chosen, and all of
        // them are taken from the intent.
        if (intent.getStringExtra("fromDate") != null) {
            fromDate = intent.getStringExtra("fromDate") ?: ""
            toDate = intent.getStringExtra("toDate") ?: ""
            selectedWalletNos = intent.getStringArrayListExtra("selectedWallet") ?: arrayListOf()
            selectedType = intent.getStringExtra("selectedType") ?: ""
            selectedCategoryNos = intent.getStringArrayListExtra("selectedCategory") ?: arrayListOf()
        }

        val calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Without filters, the range defaults to the first day of the current month through today,
        // both in yyyy-MM-dd.
        if (intent.getStringExtra("fromDate") == null) {
            calendar[Calendar.DAY_OF_MONTH] = 1
            fromDate = dateFormat.format(calendar.time)
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            toDate = dateFormat.format(calendar.time)
        }

        cashFlowCategoryStatsDateTv.text = buildString {
            append(fromDate.formatDateLong())
            append(" - ")
            append(toDate.formatDateLong())
        }
        cashFlowCategoryStatsDateTv.setOnClickListener(DateClickListener(this))
        cashFlowCategoryStatsBothRadio.isChecked = true

        cashFlowCategoryStatsRefreshSrl.run {
            isEnabled = false
            setOnRefreshListener(RefreshListener(this@CashFlowCategoryStatisticActivity))
        }

        wallets = ArrayList(viewModel.repository.getCashFlowDashboard().value?.data ?: emptyList())
        // No wallet preselected means every known wallet is selected. This runs before the "-1"
        // entry is inserted, so that entry never enters the selection.
        if (selectedWalletNos.isEmpty()) for (wallet in wallets) selectedWalletNos.add(wallet.cashFlowWalletNo)
        // Inserting the all-wallets entry at index 0 makes wallets one longer than the number of
        // real wallets.
        wallets.add(0, CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null))
        cashFlowCategoryStatsWalletTv.setOnClickListener(WalletClickListener(this))

        if (selectedWalletNos.isNotEmpty()) when {
            // With 3 real wallets, wallets.size is 4. Selecting all 3 shows the all-wallets label,
            // while selecting 2 shows "2 selected".
            selectedWalletNos.size == wallets.size - 1 -> cashFlowCategoryStatsWalletTv.text = getString(R.string.all_wallets)
            else -> cashFlowCategoryStatsWalletTv.text = buildString {
                append(selectedWalletNos.size)
                append(" ")
                append(getString(R.string.selected))
            }
        }

        // The first argument tells the listener which radio was tapped: 0 for both, 1 for expense,
        // 2 for income.
        cashFlowCategoryStatsBothRadio.setOnClickListener(RadioClickListener(ZERO, this@CashFlowCategoryStatisticActivity))
        cashFlowCategoryStatsExpenseRadio.setOnClickListener(RadioClickListener(1, this@CashFlowCategoryStatisticActivity))
        cashFlowCategoryStatsIncomeRadio.setOnClickListener(RadioClickListener(2, this@CashFlowCategoryStatisticActivity))

        // The both radio was checked above as the default. A restored type overrides it and also
        // reveals the category picker, which applies only to a single type.
        if (selectedType != "") {
            if (selectedType == CashFlowTransactionType.INCOME.value.toString()) cashFlowCategoryStatsIncomeRadio.isChecked = true
            else cashFlowCategoryStatsExpenseRadio.isChecked = true

            cashFlowCategoryStatsCategoryLayout.makeVisible()
        }

        // The all-categories entries go in at index 0, ahead of any real categories.
        incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(),getString(R.string.all_categories), null, null, null, null))
        expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(),getString(R.string.all_categories), null, null, null, null))
        cashFlowCategoryStatsCategoryTv.text = getString(R.string.all_categories)
        cashFlowCategoryStatsCategoryTv.setOnClickListener(CategoryClickListener(this))

        cashFlowCategoryStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Both observers are registered before the fetch below, so the category result has a
        // receiver.
        viewModel.categoryLiveData.observe(this, CategoryObserver(this))
        viewModel.statisticResult.observe(this, StatisticObserver(this))
        // statistics is still the empty initial list here, so this clears the chart and shows an
        // empty list.
        drawPieChart()
        showStatisticList()
        viewModel.repository.fetchCashFlowCategories()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The period-statistic menu is offered only when the screen was opened without passed-in
        // filters.
        if (intent.getStringExtra("fromDate") == null) {
            menuInflater.inflate(R.menu.menu_cashflow_statistic,menu)
            menu?.findItem(R.id.itemPeriodStatistic)?.setVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemPeriodStatistic) {
            startActivity(Intent(this, CashFlowPeriodStatisticActivity::class.java))
            // Finishing means Back from the period screen does not come back here.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    fun drawPieChart() {
        // Clears the previous data so a redraw starts from scratch.
        cashFlowCategoryStatsChart.clear()
        cashFlowCategoryStatsChart.invalidate()

        cashFlowCategoryStatsChart.setHoleColor(android.R.color.transparent)
        cashFlowCategoryStatsChart.isRotationEnabled = false
        cashFlowCategoryStatsChart.transparentCircleRadius = 0f
        cashFlowCategoryStatsChart.legend.isEnabled = false
        cashFlowCategoryStatsChart.description.isEnabled = false

        val random = Random()
        val letters = arrayOf("7","8","9","","","")
        // Each slice gets a colour string built from six random picks out of letters. It is stored
        // on the item and rebuilt on every call, so colours change with each redraw.
        for (stats in statistics) {
            var hexColor = "#"
            for (x in 0..5) {
                hexColor += letters[random.nextInt(letters.size)]
            }
            stats.hexColor = hexColor
        }

        val pieEntries : MutableList<PieEntry> = ArrayList()
        val colors : MutableList<Int> = ArrayList()

        for (stats in statistics) {
            // Slices use absolute amounts because a pie chart cannot show negative values.
            pieEntries.add(PieEntry(Math.abs(stats.amount.toFloat()), stats.categoryName))
            colors.add(Color.parseColor(stats.hexColor))
        }

        val dataSet = PieDataSet(pieEntries, null)
        dataSet.colors = colors
        dataSet.valueTextColor = Color.WHITE
        dataSet.sliceSpace = 4F
        dataSet.valueFormatter = PercentValueFormatter()

        cashFlowCategoryStatsChart.data = PieData(dataSet)

        // Data was set above even when there were no entries. Clearing it again lets the chart
        // show its empty state.
        if (statistics.isEmpty()) {
            cashFlowCategoryStatsChart.clear()
            cashFlowCategoryStatsChart.notifyDataSetChanged()
            cashFlowCategoryStatsChart.invalidate()
        }
    }

    class PercentValueFormatter : ValueFormatter() {
        /**
         * Formats each slice label with String.format in the default locale, unlike the Locale.US
         * used in showStatisticList.
         */
        override fun getFormattedValue(value: Float): String {
            return String.format("",value)
        }
    }
}
