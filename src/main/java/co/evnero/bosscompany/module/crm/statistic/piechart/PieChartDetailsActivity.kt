/*
 * Shows one CRM lead statistic as a pie chart, a total count and a tappable list, and exports the
 * same figures as a report. The "crmStatistic" intent extra picks which statistic. onCreate
 * registers the view model observers, sets the default date range, styles the chart and then calls
 * the matching show method. Each show method treats its list field as shared state: while the
 * field is null it shows the loading view and asks the repository to load for fromDate..toDate;
 * once the field is set, the same method fills in the total, list and chart. exportReport reads
 * those fields and the displayed total, and asks for storage permission first when it is not yet
 * granted.
 */
package co.evnero.bosscompany.module.crm.statistic.piechart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadIndustryStatistic
import co.evnero.bosscompany.data.response.LeadSourceStatistic
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist
import co.evnero.bosscompany.data.response.LeadStatusStatistic
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.helper.lib.FixAppBarLayoutBehavior
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import app.network.api.formatDateLong
import app.network.api.visible
import app.crm.leadcompany.details.LeadSelectedListener
import app.crm.statistic.linechart.LeadSelectListener
import app.crm.statistic.linechart.LeadsDialogFragment
import app.crm.statistic.linechart.StatisticDetailsAdapter
import app.crm.piechart.details.CompanyListObserver
import app.crm.piechart.details.DateFilterClickListener
import app.crm.piechart.details.ExportClickListener
import app.crm.piechart.details.LeadsListObserver
import app.crm.piechart.details.PieChartViewModel
import app.crm.piechart.details.SourceListObserver
import app.crm.piechart.details.StatisticDetailsDialog
import app.client.main.module.crm.statistic.piechart.industry.IndustryStatisticAdapter
import app.client.main.module.crm.statistic.piechart.industry.IndustryStatisticListener
import app.mobile.client.module.crm.chart.piechart.company.CompanySelectListener
import app.client.main.module.crm.statistic.piechart.source.SourceStatisticAdapter
import app.client.main.module.crm.statistic.piechart.source.SourceStatisticListener
import app.client.main.module.crm.statistic.piechart.status.StatusStatisticAdapter
import app.client.main.module.crm.statistic.piechart.status.StatusStatisticListener
import app.core.ui.ExportUtils.exportCsv
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_pie_chart_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PieChartDataObserver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

/**
 * The list fields and date fields are public and mutable. Any code that sets a list field and then
 * calls the matching show method re-renders the screen without another repository load.
 */
class PieChartDetailsActivity : com.akexorcist.localizationactivity.ui.LocalizationActivity() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Koin resolves the view model lazily on first access, so it is bound to this activity's
     * ViewModelStore and survives configuration changes.
     */
    val viewModel: PieChartViewModel by viewModel()

    /**
     * null means "not loaded yet" and makes the show method start a load. An empty list is
     * rendered with a total of 0 and a chart with no data.
     */
    var leadSourceStatistics: List<LeadSourceStatistic>? = null
    var leadStatusStatistics: List<LeadStatusStatistic>? = null
    var leadIndustryStatistics: List<LeadIndustryStatistic>? = null
    var leadOwnerStatistics: List<LeadStatisticDetails>? = null
    /**
     * Uses the same item type as the status statistic, so it is rendered by the same adapter and
     * by buildPieData. Only the repository call, the titles and the dialog argument key differ.
     */
    var leadStatusChangeStatistics: List<LeadStatusStatistic>? = null

    /**
     * Set in onCreate before any other use. Reading either one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendar: Calendar
    lateinit var dateFormat: DateFormat

    /**
     * fromDate and toDate are "yyyy-MM-dd" strings. They are passed to every repository load and
     * reused in the export header and file name.
     */
    lateinit var crmStatistic: CrmStatistic
    lateinit var fromDate: String
    lateinit var toDate: String

    /**
     * Serializes the selected list item into the dialog arguments. The lead and company callbacks
     * create their own Gson instances instead.
     */
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pie_chart_details)
        // valueOf needs the exact name of an enum constant. A missing extra (mapped to "") or an
        // unknown name throws IllegalArgumentException, so every caller must put a valid name in
        // "crmStatistic".
        crmStatistic = CrmStatistic.valueOf(intent!!.getStringExtra("crmStatistic") ?: "")

        // The toolbar title is cleared so only crmStatsTitleTv, set by the show methods, shows a
        // heading. The Up arrow ends the activity through onSupportNavigateUp.
        setSupportActionBar(crmStatsToolbar)
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        // The layout params exist only after setContentView has inflated the layout. Swapping in
        // FixAppBarLayoutBehavior must therefore come after that call.
        val appBarLayoutParams = crmStatsAbl.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = FixAppBarLayoutBehavior()
        appBarLayoutParams.behavior = appBarLayoutBehavior

        window.statusBarColor = Color.TRANSPARENT

        // Each observer receives the activity itself and is bound to its lifecycle: it gets
        // updates only while the activity is started and is removed on destroy. Reading .value on
        // each lazy creates the LiveData at this point.
        viewModel.companyLazy.value.observe(this, LeadsListObserver(this))

        // The two PieChartDataObserver registrations differ only in the first argument, 0 here and
        // 1 below.
        viewModel.leadStatusesLazy.value.observe(
            this,
            PieChartDataObserver(
                0,
                this
            )
        )

        viewModel.leadSourcesLazy.value.observe(this, CompanyListObserver(this))

        viewModel.summaryLazy.value.observe(this, SourceListObserver(this))

        viewModel.dashboardLazy.value.observe(
            this,
            PieChartDataObserver(
                1,
                this
            )
        )

        // Default period: from the first day five months back to the last day of this month
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits and separators ASCII on any device locale, so the strings
        // keep the format the repository calls receive.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // getActualMaximum follows the current month's real length, so February gives 28 or 29.
        // toDate therefore always ends the current month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        toDate = dateFormat.format(calendar.time)
        // A fresh instance is taken each time because set and add change the calendar in place.
        // Without the reset, the five-month step would start from the month-end date set above.
        calendar = Calendar.getInstance()
        // The month step crosses year boundaries on its own: going back five months from a
        // February lands in September of the previous year. The range covers six calendar months
        // including the current one.
        calendar.add(Calendar.MONTH, -5)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        fromDate = dateFormat.format(calendar.time)
        // The field is left at the current time after the two dates are worked out.
        calendar = Calendar.getInstance()
        crmStatsDateTv.text = "${formatDateLong(fromDate)} - ${formatDateLong(toDate)}"
        crmStatsDateTv.setOnClickListener(DateFilterClickListener(this))

        // Rotation is turned off so the slices stay fixed under touch. The transparent circle
        // radius of 0 removes the translucent ring around the hole.
        crmStatsPieChart.apply {
            setNoDataTextColor(Color.WHITE)
            setHoleColor(android.R.color.transparent)
            isRotationEnabled = false
            setTransparentCircleRadius(0f)
            legend.isEnabled = false
            description.isEnabled = false
            invalidate()
        }

        crmStatsRv.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // This runs only after the date range is set, because the first show call may start a load
        // that needs fromDate and toDate.
        when (crmStatistic) {
            CrmStatistic.LEAD_SOURCE -> showLeadSourceStatistic()
            CrmStatistic.LEAD_STATUS -> showLeadStatusStatistic()
            CrmStatistic.LEAD_INDUSTRY -> showLeadIndustryStatistic()
            CrmStatistic.LEAD_OWNER -> showLeadOwnerStatistic()
            CrmStatistic.LEADS_STATUS_CHANGE -> showLeadStatusChangeStatistic()
            else -> return
        }

        crmStatsDownloadReportIv.setOnClickListener(ExportClickListener(this))

    }

    /**
     * Styles the header for lead sources on every call, then either starts a load (field still
     * null) or renders the loaded list. It is safe to call again after the field is assigned.
     */
    fun showLeadSourceStatistic() {
        crmStatsTitleTv.text = getString(R.string.lead_source_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_source)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_source)

        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_source)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadSourceStatistics == null) {
            loadingRl.visible()
            // The chart is cleared while loading, so stale slices from a previous range are not
            // shown next to the loading view.
            viewModel.repository.loadLeadSourceStatistics(fromDate, toDate)
            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {
            var totalLead = 0
            // Every item needs a non-null total that converts to an integer, otherwise this
            // throws. For example, totals 3, 5 and 2 show 10.
            leadSourceStatistics?.forEach { totalLead += it.total!!.toInt() }

            crmStatsLeadsCountTv.text = totalLead.toString()

            // Give each slice a random light color
            val r = Random()
            // Each of the six hex digits is drawn from 7 to C, so every RGB channel falls between
            // 0x77 and 0xCC, for example "#7A9C8B". No slice can be near-black or pure white, and
            // a new set of colors is picked on every render.
            val characters = arrayOf("7", "8", "9", "A", "B", "C")
            leadSourceStatistics?.forEach { stat ->
                val sb = StringBuilder("#")
                for (i in 0..5) sb.append(characters[r.nextInt(characters.size)])
                // The color is stored on the item itself, so the chart entries built below read
                // the same value for the same row.
                stat.hexColor = sb.toString()
            }

            // Tapping a row opens StatisticDetailsDialog with the statistic type and the chosen
            // row as JSON. Picking a lead there opens LeadInfoActivity with the lead as JSON and
            // fromCompany set to true.
            crmStatsRv.adapter = SourceStatisticAdapter(this,
                leadSourceStatistics!!,
                object :
                    SourceStatisticListener {
                    override fun onSourceSelected(leadSourceStatistic: LeadSourceStatistic) {
                        val dialog = StatisticDetailsDialog()
                        dialog.setLeadsListener(object :
                            LeadSelectedListener {
                            override fun onLeadSelected(leads: Leads) {
                                val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                                intent.putExtra("leadDetails", Gson().toJson(leads))
                                intent.putExtra("fromCompany", true)
                                startActivity(intent)
                            }
                        })
                        val bundle = Bundle()
                        bundle.putString("crmStatistic", crmStatistic.toString())
                        // The argument key names the statistic type. The status, status-change and
                        // industry methods each use their own key.
                        bundle.putString("leadSourceStatistic", gson.toJson(leadSourceStatistic))
                        dialog.arguments = bundle
                        // Uses the activity's fragment manager with no tag, so each tap adds a new
                        // dialog instance.
                        dialog.show(supportFragmentManager, null)
                    }
                })

            // Setting the data to null makes the chart draw its no-data text, which onCreate
            // colors white.
            if (leadSourceStatistics!!.isNotEmpty()) {
                val entries = ArrayList<PieEntry>()
                val colors = ArrayList<Int>()
                leadSourceStatistics!!.forEach {
                    // Entries are added in list order, and colors are added in the same order. The
                    // dataset matches colors to slices by index, so the two lists must stay
                    // aligned.
                    entries.add(PieEntry(it.total!!.toFloat(), it.leadSourceName))
                    colors.add(Color.parseColor(it.hexColor))
                }
                val set = PieDataSet(entries, null).apply {
                    this.colors = colors
                    valueTextColor = Color.WHITE
                    // Leaves a 4 dp gap between adjacent slices.
                    sliceSpace = 4f
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // Prints slice values as whole numbers, so a value of 12.0 appears as
                            // "12".
                            return "%.0f".format(value)
                        }
                    }
                }
                crmStatsPieChart.data = PieData(set)
            } else {
                crmStatsPieChart.data = null
            }

            // The chart does not redraw by itself after its data changes. This call repaints it
            // for both the filled and the empty case.
            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Follows the same load-or-render steps as the source statistic but assigns no random colors.
     * Slice colors come from each item's hexColor through buildPieData.
     */
    fun showLeadStatusStatistic() {
        crmStatsTitleTv.text = getString(R.string.lead_status_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_status)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_status)

        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_status)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadStatusStatistics == null) {
            loadingRl.visible()
            viewModel.repository.loadLeadStatusStatistics(fromDate, toDate)
            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {

            var totalLead = 0
            // As for sources, every item's total must be non-null and convertible to an integer,
            // or this throws.
            leadStatusStatistics?.forEach { totalLead += it.total!!.toInt() }

            crmStatsLeadsCountTv.text = totalLead.toString()

            crmStatsRv.adapter = StatusStatisticAdapter(this,
                leadStatusStatistics!!,
                object :
                    StatusStatisticListener {
                    override fun onStatusSelected(leadStatusStatistic: LeadStatusStatistic) {
                        val dialog = StatisticDetailsDialog()
                        dialog.setLeadsListener(object :
                            LeadSelectedListener {
                            override fun onLeadSelected(leads: Leads) {
                                val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                                intent.putExtra("leadDetails", Gson().toJson(leads))
                                intent.putExtra("fromCompany", true)
                                startActivity(intent)
                            }
                        })
                        val bundle = Bundle()
                        bundle.putString("crmStatistic", crmStatistic.toString())
                        bundle.putString("leadStatusStatistic", gson.toJson(leadStatusStatistic))
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, null)
                    }
                })

            if (leadStatusStatistics!!.isNotEmpty()) {
                crmStatsPieChart.data = buildPieData(leadStatusStatistics!!)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Same flow as the status statistic, but loads through loadLeadStatusBreakdown and labels the
     * count as total leads instead of leads created.
     */
    fun showLeadStatusChangeStatistic() {
        crmStatsTitleTv.text = getString(R.string.leads_status_change_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_status_change)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_status_change)

        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_status_change)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_leads)

        if (leadStatusChangeStatistics == null) {
            loadingRl.visible()
            viewModel.repository.loadLeadStatusBreakdown(fromDate, toDate)
            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {

            var totalLead = 0
            leadStatusChangeStatistics?.forEach { totalLead += it.total!!.toInt() }

            crmStatsLeadsCountTv.text = totalLead.toString()

            crmStatsRv.adapter = StatusStatisticAdapter(this,
                leadStatusChangeStatistics!!,
                object :
                    StatusStatisticListener {
                    override fun onStatusSelected(leadStatusStatistic: LeadStatusStatistic) {
                        val dialog = StatisticDetailsDialog()
                        dialog.setLeadsListener(object :
                            LeadSelectedListener {
                            override fun onLeadSelected(leads: Leads) {
                                val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                                intent.putExtra("leadDetails", Gson().toJson(leads))
                                intent.putExtra("fromCompany", true)
                                startActivity(intent)
                            }
                        })
                        val bundle = Bundle()
                        bundle.putString("crmStatistic", crmStatistic.toString())
                        // This key differs from the plain status chart's key even though the
                        // serialized item has the same type.
                        bundle.putString("leadsStatusChangeStatistic", gson.toJson(leadStatusStatistic))
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, null)
                    }
                })

            if (leadStatusChangeStatistics!!.isNotEmpty()) {
                crmStatsPieChart.data = buildPieData(leadStatusChangeStatistics!!)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * The total shown here counts companies, not leads, which is why the unit label differs. The
     * rest follows the source statistic, including random slice colors.
     */
    fun showLeadIndustryStatistic() {
        crmStatsTitleTv.text = getString(R.string.lead_industry_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_industry)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_industry)

        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_industry)
        crmStatsLeadsCountUnitTv.text = getString(R.string.total_companies)

        if (leadIndustryStatistics == null) {
            loadingRl.visible()
            viewModel.repository.loadLeadIndustryStatistics(fromDate, toDate)
            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {

            var totalCompanies = 0
            leadIndustryStatistics?.forEach { totalCompanies += it.total!!.toInt() }

            crmStatsLeadsCountTv.text = totalCompanies.toString()

            // Give each slice a random light color
            val r = Random()
            // Same light-color scheme as the source chart: six digits from 7 to C, regenerated on
            // every render.
            val characters = arrayOf("7", "8", "9", "A", "B", "C")
            leadIndustryStatistics?.forEach { stat ->
                val sb = StringBuilder("#")
                for (i in 0..5) sb.append(characters[r.nextInt(characters.size)])
                stat.hexColor = sb.toString()
            }

            crmStatsRv.adapter = IndustryStatisticAdapter(this,
                leadIndustryStatistics!!,
                object :
                    IndustryStatisticListener {
                    override fun onIndustrySelected(leadIndustryStatistic: LeadIndustryStatistic) {
                        val dialog = StatisticDetailsDialog()
                        // This dialog is wired with a company listener instead of a lead listener.
                        // Picking a company opens LeadCompanyDetailsActivity with the company as
                        // JSON and fromLead set to true.
                        dialog.companyListener = (object :
                            CompanySelectListener {
                            override fun onCompanySelected(leadCompany: LeadCompany) {
                                val intent = Intent(this@PieChartDetailsActivity, LeadCompanyDetailsActivity::class.java)
                                intent.putExtra("leadCompany", Gson().toJson(leadCompany))
                                intent.putExtra("fromLead", true)
                                startActivity(intent)
                            }
                        })

                        val bundle = Bundle()
                        bundle.putString("crmStatistic", crmStatistic.toString())
                        bundle.putString(
                            "leadIndustryStatistic",
                            gson.toJson(leadIndustryStatistic)
                        )
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, null)
                    }
                })

            if (leadIndustryStatistics!!.isNotEmpty()) {
                val entries = ArrayList<PieEntry>()
                val colors = ArrayList<Int>()
                leadIndustryStatistics!!.forEach {
                    entries.add(PieEntry(it.total!!.toFloat(), it.industry))
                    colors.add(Color.parseColor(it.hexColor))
                }
                val set = PieDataSet(entries, null).apply {
                    this.colors = colors
                    valueTextColor = Color.WHITE
                    sliceSpace = 4f
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return "%.0f".format(value)
                        }
                    }
                }
                crmStatsPieChart.data = PieData(set)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * Renders leads per owner. Unlike the other types, selecting a row passes both the row and the
     * chosen lead list to LeadsDialogFragment.
     */
    fun showLeadOwnerStatistic() {
        crmStatsTitleTv.text = getString(R.string.lead_owner_statistic)
        crmStatsCollapseToolbar.setBackgroundResource(R.drawable.bgcolor_chart_lead_owner)
        crmStatsCollapseToolbar.setContentScrimResource(R.drawable.bgcolor_chart_lead_owner)

        crmStatsInfoBackground.setBackgroundResource(R.drawable.bgcolor_chart_lead_owner)
        crmStatsLeadsCountUnitTv.text = getString(R.string.leads_created)

        if (leadOwnerStatistics == null) {
            loadingRl.visible()
            viewModel.repository.loadLeadStatisticDetails(fromDate, toDate)
            crmStatsPieChart.data = null
            crmStatsPieChart.invalidate()
        } else {

            var totalLead = 0
            leadOwnerStatistics?.forEach { totalLead += it.total!!.toInt() }

            crmStatsLeadsCountTv.text = totalLead.toString()

            // Give each slice a random light color
            val r = Random()
            val characters = arrayOf("7", "8", "9", "A", "B", "C")
            leadOwnerStatistics?.forEach { stat ->
                val sb = StringBuilder("#")
                for (i in 0..5) sb.append(characters[r.nextInt(characters.size)])
                stat.hexColor = sb.toString()
            }

            crmStatsRv.adapter = StatisticDetailsAdapter(this,
                leadOwnerStatistics!!,
                object :
                    LeadSelectListener {
                    override fun onLeadSelected(
                        leadStatisticDetails: LeadStatisticDetails?,
                        leadList: LeadStatisticDetailsLeadlist
                    ) {
                        // This dialog's bundle carries no "crmStatistic" entry, only the two JSON
                        // strings.
                        val dialog = LeadsDialogFragment()
                        dialog.setLeadsListener(object :
                            LeadSelectedListener {
                            override fun onLeadSelected(leads: Leads) {
                                val intent = Intent(this@PieChartDetailsActivity, LeadInfoActivity::class.java)
                                intent.putExtra("leadDetails", Gson().toJson(leads))
                                intent.putExtra("fromCompany", true)
                                startActivity(intent)
                            }
                        })
                        val bundle = Bundle()
                        // leadStatisticDetails may be null. Gson then writes the literal "null"
                        // rather than omitting the argument.
                        bundle.putString("leadStatisticDetails", Gson().toJson(leadStatisticDetails))
                        bundle.putString("leadList", Gson().toJson(leadList))
                        dialog.arguments = bundle
                        dialog.show(supportFragmentManager, null)
                    }
                })

            if (leadOwnerStatistics!!.isNotEmpty()) {
                val entries = ArrayList<PieEntry>()
                val colors = ArrayList<Int>()
                leadOwnerStatistics!!.forEach {
                    // Slices are labelled with the owner name, and values follow the same
                    // whole-number formatter as the other charts.
                    entries.add(PieEntry(it.total!!.toFloat(), it.employeeName))
                    colors.add(Color.parseColor(it.hexColor))
                }
                val set = PieDataSet(entries, null).apply {
                    this.colors = colors
                    valueTextColor = Color.WHITE
                    sliceSpace = 4f
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return "%.0f".format(value)
                        }
                    }
                }
                crmStatsPieChart.data = PieData(set)
            } else {
                crmStatsPieChart.data = null
            }

            crmStatsPieChart.invalidate()
        }
    }

    /**
     * This is shared by the status and status-change charts. Neither caller assigns random colors,
     * so each item's hexColor is used as it came; a missing or badly formed one draws transparent.
     */
    fun buildPieData(stats: List<LeadStatusStatistic>): PieData {

        // The same index alignment applies here: the n-th color belongs to the n-th entry.
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        stats.forEach {
            entries.add(PieEntry(it.total!!.toFloat(), it.leadStatusName))
            // parseColor accepts "#RRGGBB" and "#AARRGGBB", so "#80FF0000" gives a
            // half-transparent red. A malformed string throws IllegalArgumentException, which
            // runCatching turns into null.
            colors.add(it.hexColor?.let { c -> runCatching { Color.parseColor(c) }.getOrNull() } ?: Color.TRANSPARENT)
        }

        val set = PieDataSet(entries, null).apply {
            this.colors = colors
            valueTextColor = Color.WHITE
            sliceSpace = 4f
        }

        // Gives the same output as the inline formatters in the other show methods.
        set.valueFormatter = WholeNumberFormatter()

        // The returned data is not attached here. Callers assign it to crmStatsPieChart and call
        // invalidate.
        return PieData(set)
    }

    /**
     * Builds a report for the current statistic type only when storage write permission is
     * granted. Otherwise it asks for permission, and onRequestPermissionsResult calls this method
     * again once it is granted.
     */
    fun exportReport() {

        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {

            // The company name heads the report and is passed to exportCsv. A null company or a
            // null name throws further down, after the text has been built.
            val company = viewModel.getLeadCompany()

            when (crmStatistic) {
                CrmStatistic.LEAD_SOURCE -> {
                    // The file name is the period in brackets plus the statistic type, for example
                    // "[<fromDate>_<toDate>]LeadSource".
                    val fileName = "[$fromDate" + "_$toDate]LeadSource"
                    // Lines are separated by "%%" markers instead of newlines, and "%%%%" leaves a
                    // blank line between blocks. The total is copied from the on-screen label, so
                    // the header matches what the user saw.
                    val tableHeader =
                        "${company?.companyName}%%" +
                                "Leads Source Report%%" +
                                "Period: " + fromDate + " - " + toDate + "%%" +
                                crmStatsLeadsCountUnitTv.text + ": " + crmStatsLeadsCountTv.text + "%%%%" +
                                "No,Lead Source,Total,Percentage%%"
                    var tableContent = tableHeader
                    // The percentage divides each total by the number shown in
                    // crmStatsLeadsCountTv. For example, 3 of 12 gives "25.00". When both are 0,
                    // the result is NaN and is written as 0.00, so that label must hold a
                    // parseable number.
                    leadSourceStatistics?.forEachIndexed { index, stats ->
                        tableContent += (index + 1).toString() + "," +
                                stats.leadSourceName + "," +
                                stats.total + "," +
                                "${String.format(Locale.US, "%.2f", (stats.total!!.toDouble() / crmStatsLeadsCountTv.text.toString().toDouble() * 100).takeUnless { it.isNaN() } ?: 0.0)}%%"
                    }

                    tableContent += "%%%%${getString(R.string.generated_by_boss_pintar_for_company)}"

                    // Writes nothing for a statistic whose list is still null: the rows are
                    // skipped but the header and footer are still exported.
                    exportCsv(this, fileName, tableContent, company?.companyName!!)
                }
                CrmStatistic.LEAD_INDUSTRY -> {
                    val fileName = "[$fromDate" + "_$toDate]LeadIndustry"
                    val tableHeader =
                        "${company?.companyName}%%" +
                                "Leads Industry Report%%" +
                                "Period: " + fromDate + " - " + toDate + "%%" +
                                crmStatsLeadsCountUnitTv.text + ": " + crmStatsLeadsCountTv.text + "%%%%" +
                                "No,Lead Industry,Total,Percentage%%"
                    var tableContent = tableHeader
                    // Percentages here are a share of total companies, because the count label
                    // holds the company total for this type.
                    leadIndustryStatistics?.forEachIndexed { index, stats ->
                        tableContent += (index + 1).toString() + "," +
                                stats.industry + "," +
                                stats.total + "," +
                                "${String.format(Locale.US, "%.2f", (stats.total!!.toDouble() / crmStatsLeadsCountTv.text.toString().toDouble() * 100).takeUnless { it.isNaN() } ?: 0.0)}%%"
                    }

                    tableContent += "%%%%${getString(R.string.generated_by_boss_pintar_for_company)}"

                    exportCsv(this, fileName, tableContent, company?.companyName!!)
                }
                CrmStatistic.LEAD_OWNER -> {
                    val fileName = "[$fromDate" + "_$toDate]LeadOwner"
                    val tableHeader =
                        "${company?.companyName}%%" +
                                "Leads Owner Report%%" +
                                "Period: " + fromDate + " - " + toDate + "%%" +
                                crmStatsLeadsCountUnitTv.text + ": " + crmStatsLeadsCountTv.text + "%%%%" +
                                "No,Lead Owner,Total,Percentage%%"
                    var tableContent = tableHeader
                    leadOwnerStatistics?.forEachIndexed { index, stats ->
                        tableContent += (index + 1).toString() + "," +
                                stats.employeeName + "," +
                                stats.total + "," +
                                "${String.format(Locale.US, "%.2f", (stats.total!!.toDouble() / crmStatsLeadsCountTv.text.toString().toDouble() * 100).takeUnless { it.isNaN() } ?: 0.0)}%%"
                    }

                    tableContent += "%%%%${getString(R.string.generated_by_boss_pintar_for_company)}"

                    exportCsv(this, fileName, tableContent, company?.companyName!!)
                }
                CrmStatistic.LEAD_STATUS -> {
                    // Rows follow the view model's full status list, not the loaded statistics, so
                    // every known status gets a row.
                    val leadStatus = viewModel.leadStatuses
                    val fileName = "[$fromDate" + "_$toDate]LeadStatus"
                    val tableHeader =
                        "${company?.companyName}%%" +
                                "Leads Status Report%%" +
                                "Period: " + fromDate + " - " + toDate + "%%" +
                                crmStatsLeadsCountUnitTv.text + ": " + crmStatsLeadsCountTv.text + "%%%%" +
                                "No,Lead Status,Total,Percentage%%"
                    var tableContent = tableHeader
                    leadStatus?.forEachIndexed { index, leadSt ->
                        tableContent += (index + 1).toString() + "," + leadSt.leadStatusName + ","
                        // Statuses are matched by leadStatusNo. A status with no entry gets a row
                        // of "0,0", for example "4,Lost,0,0".
                        val stats = leadStatusStatistics?.find { stats -> stats.leadStatusNo == leadSt.leadStatusNo }
                        if (stats != null) tableContent +=
                            stats.total + "," +
                                    "${String.format(Locale.US, "%.2f", (stats.total!!.toDouble() / crmStatsLeadsCountTv.text.toString().toDouble() * 100).takeUnless { it.isNaN() } ?: 0.0)}%%"
                        else tableContent += "0,0%%"
                    }
                    tableContent += "%%%%${getString(R.string.generated_by_boss_pintar_for_company)}"
                    exportCsv(this, fileName, tableContent, company?.companyName!!)
                }
                CrmStatistic.LEADS_STATUS_CHANGE -> {
                    // Uses the same full-status row layout as the status report, but matches
                    // against the status-change figures.
                    val leadStatus = viewModel.leadStatuses
                    val fileName = "[$fromDate" + "_$toDate]LeadStatusChange"
                    val tableHeader =
                        "${company?.companyName}%%" +
                                "Leads Status Change Report%%" +
                                "Period: " + fromDate + " - " + toDate + "%%" +
                                crmStatsLeadsCountUnitTv.text + ": " + crmStatsLeadsCountTv.text + "%%%%" +
                                "No,Lead Status,Total,Percentage%%"
                    var tableContent = tableHeader
                    leadStatus?.forEachIndexed { index, leadSt ->
                        tableContent += (index + 1).toString() + "," + leadSt.leadStatusName + ","
                        // As in the status report, unmatched statuses are written with a total and
                        // percentage of 0.
                        val stats = leadStatusChangeStatistics?.find { stats -> stats.leadStatusNo == leadSt.leadStatusNo }
                        if (stats != null) tableContent +=
                            stats.total + "," +
                                    "${String.format(Locale.US, "%.2f", (stats.total!!.toDouble() / crmStatsLeadsCountTv.text.toString().toDouble() * 100).takeUnless { it.isNaN() } ?: 0.0)}%%"
                        else tableContent += "0,0%%"
                    }
                    tableContent += "%%%%${getString(R.string.generated_by_boss_pintar_for_company)}"
                    exportCsv(this, fileName, tableContent, company?.companyName!!)
                }
                else -> Unit
            }

        } else {
            // Request code 1 must match the check in onRequestPermissionsResult, or the export is
            // never retried after the user grants access.
            ActivityCompat.requestPermissions(
                this@PieChartDetailsActivity,
                arrayOf(permission), 1
            )
        }
    }


    /**
     * Ends the activity directly, so Up behaves like Back regardless of any parent activity set in
     * the manifest.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the export request is handled here, and any other request code is ignored. An empty
        // result array, given when the request is interrupted, is treated as a denial.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                // Calling exportReport again re-checks the permission and, now that it is granted,
                // builds and writes the report.
                exportReport()
            else {
                // On denial the report is not written, and the dialog only explains why.
                AlertDialog.Builder(this)
                    .setTitle(R.string.access_denied)
                    .setMessage(R.string.device_storage_is_required_to_save_the_generated_report)
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.close), null)
                    .show()
            }
        }
    }

    /**
     * Rounds slice values to whole numbers using the device's default locale, so 7.5 shows as "8".
     */
    private class WholeNumberFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return "%.0f".format(value)
        }
    }
}
