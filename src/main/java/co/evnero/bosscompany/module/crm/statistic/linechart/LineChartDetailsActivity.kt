/*
 * Shows one of three lead statistics (leads created, leads growth, or leads created compared
 * yearly) as a line chart over a date range, with a per-employee breakdown list below it, and can
 * export the figures as a CSV report. onCreate reads the statistic kind from the intent, computes
 * fromDate and toDate, registers observers on the view model's live data, and styles the chart
 * before calling the matching show method. Each show method reads one cached statistic field.
 * While that field is null it starts a load through the view model and clears the chart; otherwise
 * it renders the count, the list and the chart from it. Exporting goes through downloadReport,
 * which requests storage permission with request code 1 when needed, and
 * onRequestPermissionsResult calls it again once that permission is granted.
 */
package co.evnero.bosscompany.module.crm.statistic.linechart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.core.ui.ExportUtils
import app.crm.leadcompany.details.LeadSelectedListener
import app.crm.statistic.linechart.ExportClickListener
import app.crm.statistic.linechart.FilterClickListener
import app.crm.statistic.linechart.LeadSelectListener
import app.crm.statistic.linechart.LeadsDialogFragment
import app.crm.statistic.linechart.LineChartViewModel
import app.crm.statistic.linechart.StatisticDetailsAdapter
import app.crm.statistic.linechart.StatisticObserver
import app.network.api.formatDateLong
import app.network.api.formatMonth
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatistic
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.data.response.LeadsCreatedStatistic
import co.evnero.bosscompany.data.response.LeadsGrowthStatistic
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_line_chart_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LineChartLoadObserver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Hosts the statistics screen; crmStatistic and the date range must be set in onCreate before any
 * show or export method runs.
 */
class LineChartDetailsActivity() : com.akexorcist.localizationactivity.ui.LocalizationActivity() {

    /**
     * Picks the title, colors, load call and export content. It is parsed from the "crmStatistic"
     * intent extra, and an extra that names no constant makes valueOf throw.
     */
    lateinit var crmStatistic: CrmStatistic
    /**
     * Working calendar that onCreate reassigns three times: once for toDate, once for fromDate,
     * and finally to the current moment.
     */
    lateinit var calendar: Calendar
    /**
     * ISO-style yyyy-MM-dd with Locale.US, so fromDate and toDate keep Western digits whatever the
     * device language.
     */
    lateinit var dateFormat: DateFormat
    /**
     * First day of the month five months back, or five years back for the yearly statistic; for
     * example, in month M it is the 1st of M-5.
     */
    lateinit var fromDate: String
    /**
     * Last day of the current month, so the range covers the whole month even when today falls
     * mid-month.
     */
    lateinit var toDate: String

    val viewModel: LineChartViewModel by viewModel()

    /**
     * Cached results for each statistic kind; null means not loaded yet, which makes the matching
     * show method start a load instead of rendering.
     */
    var leadsCreatedStatistic: LeadsCreatedStatistic? = null
    var leadsGrowthStatistic: LeadsGrowthStatistic? = null
    var leadsYearlyCreatedStatistic: LeadsCreatedStatistic? = null

    /**
     * Builds the list adapter. Tapping a row opens a dialog of that row's leads, and choosing a
     * lead there opens its detail screen.
     */
    fun createDetailsAdapter(statisticDetails: List<LeadStatisticDetails>) =
            StatisticDetailsAdapter(this, statisticDetails, object : LeadSelectListener {
                override fun onLeadSelected(
                        leadStatisticDetails: LeadStatisticDetails?,
                        leadList: LeadStatisticDetailsLeadlist
                ) {
                    val leadsCompaniesFragment = LeadsDialogFragment()
                    // The listener is attached before show, so a lead picked in the dialog starts
                    // LeadInfoActivity with the lead serialized as JSON and fromCompany set to
                    // true.
                    leadsCompaniesFragment.setLeadsListener(object : LeadSelectedListener {
                        override fun onLeadSelected(leads: Leads) {
                            val intent = Intent(this@LineChartDetailsActivity, LeadInfoActivity::class.java)
                            intent.putExtra("leadDetails", Gson().toJson(leads))
                            intent.putExtra("fromCompany", true)
                            startActivity(intent)
                        }
                    })

                    // Both objects travel to the dialog as Gson JSON strings under fixed keys that
                    // the dialog has to read back.
                    val bundle = Bundle()
                    bundle.putString("leadStatisticDetails", Gson().toJson(leadStatisticDetails))
                    bundle.putString("leadList", Gson().toJson(leadList))
                    leadsCompaniesFragment.arguments = bundle

                    leadsCompaniesFragment.show(supportFragmentManager, null)
                }
            })

    /**
     * Builds the whole report as one string in which %% ends each row and %%%% closes a block.
     * Example: with statuses New and Won, an employee whose list has New total 3 and no Won item
     * gets the row "1,E1,Name,3,0,3%%".
     */
    fun exportCsv(
            reportName: String,
            reportTitle: String,
            leadStatisticList: List<LeadStatistic>?,
            leadStatisticDetails: List<LeadStatisticDetails>?
    ) {
        val company = viewModel.repository.company
        // If crm data has not loaded, leadStatuses is null: the second table then has no status
        // columns and every employee total is 0.
        val crmData = viewModel.repository.crmData.value?.data
        val leadStatuses = crmData?.leadStatus

        var content = "${company?.companyName}%%$reportTitle%%"
        content += "Period: $fromDate - $toDate%%"
        // Copies the label and the count currently shown on screen, so the export matches whatever
        // the show method last rendered.
        content += "${crmStatsLeadsCountUnitTv.text}: ${crmStatsLeadsCountTv.text}%%%%"

        // First block lists one row per chart point, numbered from 1.
        content += "No,Month,Total%%"
        leadStatisticList?.let {
            for ((i, m) in it.withIndex()) {
                content += "${i + 1},${m.month},${m.total}%%"
            }
        }

        val header2 = "No,Employee ID,Employee"
        // Second block has one column per lead status, in the order crmData lists them, plus a
        // Total column.
        content += "%%%%$header2"
        leadStatuses?.forEach {
            content += ",${it.leadStatusName}"
        }
        content += ",Total%%"
        leadStatisticDetails?.let {
            for ((i, data) in it.withIndex()) {
                content += "${i + 1},${data.employeeID},${data.employeeName},"
                var allLeadsCount = 0
                // Matches the employee's items to each status by leadStatusNo; a status with no
                // item is written as 0 so the columns stay aligned.
                leadStatuses?.forEach { status ->
                    val leadStatItem = data.leadStatisticDetailsLeadlist?.find { item ->
                        item.leadStatusNo == status.leadStatusNo
                    }
                    if (leadStatItem != null) {
                        content += "${leadStatItem.total},"
                        // The total must be non-null and a whole number; otherwise !! or toInt
                        // throws and the export is lost.
                        val leadStatItemTotal = leadStatItem.total!!.toInt()
                        allLeadsCount += leadStatItemTotal
                    } else {
                        content += "0,"
                    }
                }
                content += "$allLeadsCount%%"
            }
        }

        content += "%%%%" + getString(R.string.generated_by_boss_pintar_for_company)
        // The file name puts the range first, e.g. "[from_to]LeadsCreated". A null company throws
        // here, after the content has been built.
        ExportUtils.exportCsv(this, "[$fromDate" + "_" + "$toDate]" + reportName, content, company?.companyName!!)
    }

    /**
     * Exports the statistic for the current kind only when write-storage permission is already
     * granted. If the statistic has not loaded yet, the null lists give tables with headers only.
     */
    fun downloadReport() {
        if (ContextCompat.checkSelfPermission(this@LineChartDetailsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            when (crmStatistic) {
                CrmStatistic.LEADS_CREATED -> {
                    exportCsv(
                            "LeadsCreated",
                            "Leads Created Report",
                            leadsCreatedStatistic?.leadStatisticList,
                            leadsCreatedStatistic?.leadStatisticDetails
                    )
                }
                CrmStatistic.LEADS_GROWTH -> {
                    exportCsv(
                            "LeadsGrowth",
                            "Leads Growth Report",
                            leadsGrowthStatistic?.leadStatisticList,
                            leadsGrowthStatistic?.leadStatisticDetails
                    )
                }
                CrmStatistic.LEADS_YEARLY_CREATED -> {
                    exportCsv(
                            "LeadsYearlyCreated",
                            "Leads Created Yearly Comparison Report",
                            leadsYearlyCreatedStatistic?.leadStatisticList,
                            leadsYearlyCreatedStatistic?.leadStatisticDetails
                    )
                }
                else -> {
                    // Do Nothing
                }
            }
        } else {
            // Permission denied
            // request permission
            ActivityCompat.requestPermissions(
                    this@LineChartDetailsActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
            )
        }
    }

    /**
     * Uses each point's position as x and its total as y; for example, totals "3","5","2" give the
     * entries (0,3), (1,5), (2,2). The x-axis formatter maps each index back to a month label.
     */
    fun createChartData(leadStatList: List<LeadStatistic>): LineData {
        val leadsGrowthTotal = arrayListOf<Int>()
        for (stat in leadStatList) {
            // A total that is not a whole number makes toInt throw NumberFormatException.
            leadsGrowthTotal.add(stat.total.toInt())
        }
        val entries = arrayListOf<Entry>()
        for ((i, data) in leadsGrowthTotal.withIndex()) {
            entries.add(Entry(i.toFloat(), data.toFloat()))
        }

        // No label is given because the legend is disabled in onCreate.
        val dataSet = LineDataSet(entries, null)
        dataSet.apply {
            color = Color.WHITE
            circleRadius = 4f
            setCircleColor(Color.WHITE)
            valueTextColor = Color.WHITE
            valueTextSize = 12f
            // Highlight is off, matching the disabled touch on the chart.
            isHighlightEnabled = false
            setDrawFilled(true)
            fillDrawable = getDrawable(R.drawable.bg_linechart_fillcolor)
            // Drawn point values show no decimals; for example, 5.0 appears as "5".
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return String.format("%.0f", value)
                }
            }
        }

        return LineData(dataSet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_line_chart_details)

        // Parsed first, because every later step branches on it.
        crmStatistic = CrmStatistic.valueOf(
            intent.getStringExtra("crmStatistic") ?: ""
        )

        val toolbar = findViewById<Toolbar>(R.id.crmStatsToolbar)
        setSupportActionBar(toolbar)
        // The title bar text is cleared; the show methods put the title in crmStatsTitleTv
        // instead.
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val appBarLayout = findViewById<AppBarLayout>(R.id.crmStatsAbl)
        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.setBehavior(FixAppBarLayoutBehavior())

        // transparent status bar
        val window = window
        window.statusBarColor = Color.TRANSPARENT

        // Observers are registered before any load is started further down, so the result of that
        // load reaches this screen.
        viewModel.summaryStatistics.observe(this, LineChartLoadObserver(0, this))

        viewModel.leadsGrowthStatistic.observe(this, StatisticObserver(this))

        viewModel.leadsByEmployee.observe(this, LineChartLoadObserver(1, this))

        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Moves to the last day of the current month (28 to 31 depending on the month) before
        // formatting toDate.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        toDate = dateFormat.format(calendar.time)

        // from date
        calendar = Calendar.getInstance() // reset
        // Only the yearly comparison goes back in years; every other kind goes back in months.
        when (crmStatistic) {
            CrmStatistic.LEADS_YEARLY_CREATED -> {
                calendar.add(Calendar.YEAR, -5) //5 years ago
            }
            else -> {
                calendar.add(Calendar.MONTH, -5) //5 months ago
            }
        }
        // Moves to the first day of that month, so fromDate always starts on the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        fromDate = dateFormat.format(calendar.time)

        // reset date for viewing
        calendar = Calendar.getInstance() // reset
        // Shows the range as formatted by formatDateLong; tapping it opens the filter through
        // FilterClickListener.
        crmStatsDateTv.text = "${
                formatDateLong(fromDate)
                } - ${
                formatDateLong(toDate)
                }"
        crmStatsDateTv.setOnClickListener(FilterClickListener(this))

        crmStatsLineChart.apply {
            setNoDataTextColor(Color.WHITE)
            setPinchZoom(false)
            setScaleEnabled(false)
            // Touch, zoom and scaling are all off, so the chart is display-only.
            setTouchEnabled(false)
            setDoubleTapToZoomEnabled(false)
            // legend
            legend.isEnabled = false
            // description
            description.isEnabled = false
            // xAxis
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // Granularity 1 keeps axis labels on whole indexes, which the index-to-month
                // formatters expect.
                setGranularity(1f)
                textColor = Color.WHITE
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setCenterAxisLabels(false)
            }
            // yAxis
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }
            axisRight.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }
            invalidate()
        }

        // rv
        crmStatsRv.apply {
            addItemDecoration(DividerItemDecoration(this@LineChartDetailsActivity, DividerItemDecoration.VERTICAL))
        }

        // get stats
        when (crmStatistic) {
            CrmStatistic.LEADS_CREATED -> showLeadsCreatedStatistic()
            CrmStatistic.LEADS_GROWTH -> showLeadsGrowthStatistic()
            CrmStatistic.LEADS_YEARLY_CREATED -> showLeadsYearlyCreatedStatistic()
            else -> return
        }

        // clicks
        crmStatsDownloadReportIv.setOnClickListener(ExportClickListener(this))
    }

    /**
     * Handles only request code 1. If the grant is confirmed it runs the export again; a denial or
     * an empty result array shows a dialog explaining that storage is required.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // permission granted
                downloadReport()
            } else {
                val dialog = AlertDialog.Builder(this)
                        .setTitle(R.string.access_denied)
                        .setMessage(R.string.device_storage_is_required_to_save_the_generated_report)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.close), null)
                        .create()
                dialog.show()
            }
        }
    }

    /**
     * Closes the screen on up navigation instead of going to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Applies the leads-created title and colors every time, then either starts a load or renders
     * the cached data.
     */
    fun showLeadsCreatedStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_created_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_created)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        when {
            // Not loaded: shows the loading view, asks the view model for the current range and
            // clears any old chart.
            leadsCreatedStatistic == null -> {
                loadingRl.makeVisible()
                viewModel.loadLeadStatistic(fromDate, toDate)
                crmStatsLineChart.data = null
                crmStatsLineChart.invalidate()
            }
            else -> {
                // total leads
                var allLeads = 0
                leadsCreatedStatistic?.leadStatisticList?.forEach {
                    allLeads += it.total.toInt()
                }
                crmStatsLeadsCountTv.text = allLeads.toString()

                // update rv
                crmStatsRv.apply {
                    // The details list must be present once the statistic is set; a null list
                    // throws here.
                    adapter = createDetailsAdapter(leadsCreatedStatistic?.leadStatisticDetails!!)
                }

                val leadsCreatedData = leadsCreatedStatistic?.leadStatisticList!!
                if (leadsCreatedData.isNotEmpty()) {
                    // chart line
                    crmStatsLineChart.data = createChartData(leadsCreatedData)

                    // padding for long label
                    val chartSize = leadsCreatedStatistic?.leadStatisticList!!.size
                    // More than six points rotates the month labels to vertical and adds 30px of
                    // bottom offset. For example, 12 points are rotated, while 6 stay horizontal
                    // with 20px side offsets.
                    when {
                        chartSize > 6 -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = -(90f)
                            crmStatsLineChart.setViewPortOffsets(10f, 0f, 10f, 30f)
                        }
                        else -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = 0f
                            crmStatsLineChart.setViewPortOffsets(20f, 0f, 20f, 0f)
                        }
                    }

                    // update formatter
                    crmStatsLineChart.xAxis.apply {
                        setValueFormatter(object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // Returns a month only for indexes 0 to size-1; with 6 points, a
                                // value of -1 or 6 gives an empty label.
                                return if (value >= 0 && value <= (leadsCreatedStatistic?.leadStatisticList?.size!! - 1)) {
                                    val leadStat = leadsCreatedStatistic?.leadStatisticList!![value.toInt()]
                                    formatMonth(leadStat.month)
                                } else ""
                            }
                        })
                    }
                    crmStatsLineChart.invalidate()
                } else {
                    crmStatsLineChart.data = null
                    crmStatsLineChart.invalidate()
                }
            }
        }
    }

    /**
     * Same flow as the leads-created view, but uses the growth statistic and its own load call.
     */
    fun showLeadsGrowthStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_growth_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_growth)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_leads)

        when {
            leadsGrowthStatistic == null -> {
                loadingRl.makeVisible()
                viewModel.loadLeadsGrowthStatistic(fromDate, toDate)
                crmStatsLineChart.data = null
                crmStatsLineChart.invalidate()
            }
            else -> {
                // total leads
                val leadsGrowthData = leadsGrowthStatistic?.leadStatisticList!!
                if (leadsGrowthData.isNotEmpty()) {
                    // Growth totals are cumulative, so the count is the last point rather than a
                    // sum; for example, totals 4,7,9 show 9.
                    crmStatsLeadsCountTv.text = leadsGrowthData.lastOrNull()?.total
                } else {
                    crmStatsLeadsCountTv.text = "0"
                }

                // update rv
                crmStatsRv.apply {
                    adapter = createDetailsAdapter(leadsGrowthStatistic?.leadStatisticDetails!!)
                }

                if (leadsGrowthData.isNotEmpty()) {
                    // chart line
                    crmStatsLineChart.data = createChartData(leadsGrowthData)

                    // padding for long label
                    val chartSize = leadsGrowthStatistic?.leadStatisticList!!.size
                    when {
                        chartSize > 6 -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = -(90f)
                            crmStatsLineChart.setViewPortOffsets(10f, 0f, 10f, 30f)
                        }
                        else -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = 0f
                            crmStatsLineChart.setViewPortOffsets(20f, 0f, 20f, 0f)
                        }
                    }

                    // update formatter
                    crmStatsLineChart.xAxis.apply {
                        setValueFormatter(object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // Maps an axis index to the month of the growth point at that
                                // position, and gives an empty label for anything out of range.
                                return if (value >= 0 && value <= (leadsGrowthStatistic?.leadStatisticList?.size!! - 1)) {
                                    val leadStat = leadsGrowthStatistic?.leadStatisticList!![value.toInt()]
                                    formatMonth(leadStat.month)
                                } else ""
                            }
                        })
                    }
                    crmStatsLineChart.invalidate()
                }
            }
        }
    }

    /**
     * Same flow as the leads-created view, but over a five-year range, loaded through
     * loadUserStatistic, with the yearly colors.
     */
    fun showLeadsYearlyCreatedStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_created_yearly_comparison_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_leads_yearly_created)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        when {
            leadsYearlyCreatedStatistic == null -> {
                loadingRl.makeVisible()
                viewModel.loadUserStatistic(fromDate, toDate)
                crmStatsLineChart.data = null
                crmStatsLineChart.invalidate()
            }
            else -> {
                // total leads
                var allLeads = 0
                leadsYearlyCreatedStatistic?.leadStatisticList?.forEach {
                    allLeads += it.total.toInt()
                }
                // Sums every point's total across the five-year range.
                crmStatsLeadsCountTv.text = allLeads.toString()

                // update rv
                crmStatsRv.apply {
                    adapter = createDetailsAdapter(leadsYearlyCreatedStatistic?.leadStatisticDetails!!)
                }

                val leadsYearlyCreatedData = leadsYearlyCreatedStatistic?.leadStatisticList!!
                if (leadsYearlyCreatedData.isNotEmpty()) {
                    // chart line
                    crmStatsLineChart.data = createChartData(leadsYearlyCreatedData)

                    // padding for long label
                    val chartSize = leadsYearlyCreatedStatistic?.leadStatisticList!!.size
                    when {
                        chartSize > 6 -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = -(90f)
                            crmStatsLineChart.setViewPortOffsets(10f, 0f, 10f, 30f)
                        }
                        else -> {
                            crmStatsLineChart.xAxis.labelRotationAngle = 0f
                            crmStatsLineChart.setViewPortOffsets(20f, 0f, 20f, 0f)
                        }
                    }

                    // update formatter
                    crmStatsLineChart.xAxis.apply {
                        setValueFormatter(object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // Labels come from formatMonth on each point's month, using the
                                // same bounds check as the other views.
                                return if (value >= 0 && value <= (leadsYearlyCreatedStatistic?.leadStatisticList?.size!! - 1)) {
                                    val leadStat = leadsYearlyCreatedStatistic?.leadStatisticList!![value.toInt()]
                                    formatMonth(leadStat.month)
                                } else ""
                            }
                        })
                    }
                    crmStatsLineChart.invalidate()
                } else {
                    crmStatsLineChart.data = null
                    crmStatsLineChart.invalidate()
                }
            }
        }
    }

    companion object {
        const val permissionRequestCode = 0
    }

}
