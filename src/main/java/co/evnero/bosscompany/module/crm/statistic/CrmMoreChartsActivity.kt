/*
 * Builds a lead-summary screen by reading the CRM data held by CrmDataViewModel, converting each
 * statistic list into MPAndroidChart data, and showing the charts in two RecyclerViews. Time-based
 * lists become LineData through createLineChartData, while count lists are first reduced to
 * integer totals and become PieData through createBarChartData. Each chart is wrapped in a
 * CrmStatisticItem together with a title string, a background drawable and a CrmStatistic key,
 * with the unused chart slot set to null. The first list gets six items and the second gets two,
 * and each RecyclerView gets its own CrmChartAdapter and CrmChartRouter.
 */
package co.evnero.bosscompany.module.crm.statistic

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.crm.chart.CrmChartAdapter
import app.crm.chart.CrmChartRouter
import app.crm.chart.CrmDataViewModel
import app.ui.model.CrmStatisticItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatistic
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.module.base.BaseActivity
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlinx.android.synthetic.main.activity_crm_more_charts.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrmMoreChartsActivity : BaseActivity() {

    val dataViewModel: CrmDataViewModel by viewModel()

    /**
     * Despite its name this returns pie data: each integer becomes one white slice, with its
     * 1-based position attached as the entry's data object. For example, [5, 3] gives slices of 5
     * and 3 carrying data 1 and 2. An empty list gives a data set with no slices.
     */
    fun createBarChartData(listData: List<Int>): PieData {
        val entries = mutableListOf<PieEntry>()

        listData.forEachIndexed { index, value ->
            entries.add(PieEntry(value.toFloat(), index + 1))
        }

        val dataSet = PieDataSet(entries, null)
        dataSet.setColor(Color.WHITE)
        // The spacing between slices works out to 8 × 0.5 = 4.
        dataSet.setSliceSpace(8f * 0.5f)
        dataSet.setValueFormatter(object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Values are shown rounded to whole numbers using the default locale, so 4.6 is
                // drawn as "5".
                return String.format("%.0f", value)
            }
        })

        return PieData(dataSet)
    }

    /**
     * Each total becomes the y value of a point whose x starts at 1, so totals [3, 7] give the
     * points (1, 3) and (2, 7).
     */
    fun createLineChartData(listData: List<LeadStatistic>): LineData {
        val data = mutableListOf<Int>()

        listData.forEach {
            data.add(it.total.toInt())
        }

        // An empty input still yields a flat line of seven zero points at x = 1 to 7, so the chart
        // is never empty.
        if(listData.isEmpty()) for(i in 0..6) data.add(0)

        val array = arrayListOf<Entry>()

        data.forEachIndexed { i, v ->
            array.add(Entry((i + 1).toFloat(), v.toFloat()))
        }

        val dataSet = LineDataSet(array, null)
        dataSet.setColor(Color.WHITE)
        dataSet.setCircleColor(Color.WHITE)
        dataSet.setValueTextColor(Color.WHITE)
        // Values are not drawn, so the text size and formatter set next only apply if drawing is
        // turned back on.
        dataSet.setDrawValues(false)
        dataSet.setValueTextSize(12f)
        // The filled area under the line uses the drawable instead of a plain colour.
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable = ContextCompat.getDrawable(this, R.drawable.bg_linechart_fillcolor)
        dataSet.setValueFormatter(object: ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format("%.0f", value)
            }
        })

        return LineData(dataSet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_more_charts)

        setSupportActionBar(toolbarTb)
        val actionBar = supportActionBar!!
        actionBar.title = getString(R.string.leads_summary)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // getCrmData is called once per field; if it returns null, every list here is null, so the
        // line-chart lists below fail at their non-null assertions while the pie lists simply stay
        // empty.
        val leadCreatedStatisticList = dataViewModel.getCrmData()?.leadCreatedStatisticList
        val leadGrowthStatisticList = dataViewModel.getCrmData()?.leadGrowthStatisticList
        val leadSourceCountList = dataViewModel.getCrmData()?.leadSourceCount
        val leadStatusCountList = dataViewModel.getCrmData()?.leadStatusCount
        val leadIndustryCountList = dataViewModel.getCrmData()?.leadIndustryCount
        val leadYearlyCreatedStatisticList = dataViewModel.getCrmData()?.leadYearlyCreatedStatisticList
        val leadOwnerStatisticList = dataViewModel.getCrmData()?.leadOwnerStatisticList
        val leadStatusChangeStatisticList = dataViewModel.getCrmData()?.leadStatusChangeStatisticList

        // Totals keep the source order, so slice positions match the order of the response lists.
        val leadSourceData = mutableListOf<Int>()
        leadSourceCountList?.forEach {
            leadSourceData.add(it.total.toInt())
        }

        val leadStatusData = mutableListOf<Int>()
        leadStatusCountList?.forEach {
            leadStatusData.add(it.total.toInt())
        }

        val leadIndustryData = mutableListOf<Int>()
        leadIndustryCountList?.forEach {
            leadIndustryData.add(it.total.toInt())
        }

        val leadOwnerData = mutableListOf<Int>()
        leadOwnerStatisticList?.forEach {
            leadOwnerData.add(it.total.toInt())
        }

        val leadStatusChangeData = mutableListOf<Int>()
        leadStatusChangeStatisticList?.forEach {
            // Unlike the other counts, total is nullable here, and a null total in any entry
            // throws.
            leadStatusChangeData.add(it.total!!.toInt())
        }

        // Holds, in display order, the leads-created and leads-growth line charts followed by the
        // source, status, industry and owner pie charts.
        val statisticData = arrayListOf<CrmStatisticItem>()

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.leads_created_statistic),
                R.drawable.bg_chart_leads_created,
                CrmStatistic.LEADS_CREATED,
                createLineChartData(leadCreatedStatisticList!!),
                null
            )
        )

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.leads_growth_statistic),
                R.drawable.bg_chart_leads_growth,
                CrmStatistic.LEADS_GROWTH,
                createLineChartData(leadGrowthStatisticList!!),
                null
            )
        )

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.lead_source_statistic),
                R.drawable.bg_chart_lead_source,
                CrmStatistic.LEAD_SOURCE,
                null,
                createBarChartData(leadSourceData)
            )
        )

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.lead_status_statistic),
                R.drawable.bg_chart_lead_status,
                CrmStatistic.LEAD_STATUS,
                null,
                createBarChartData(leadStatusData)
            )
        )

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.lead_industry_statistic),
                R.drawable.bg_chart_lead_industry,
                CrmStatistic.LEAD_INDUSTRY,
                null,
                createBarChartData(leadIndustryData)
            )
        )

        statisticData.add(
            CrmStatisticItem(
                getString(R.string.lead_owner_statistic),
                R.drawable.bg_chart_lead_owner,
                CrmStatistic.LEAD_OWNER,
                null,
                createBarChartData(leadOwnerData)
            )
        )

        // Nested scrolling is turned off so the list does not scroll on its own inside the
        // screen's layout.
        crmChartsRv.setNestedScrollingEnabled(false)
        crmChartsRv.adapter = CrmChartAdapter(this, statisticData, CrmChartRouter(this))

        // Holds the yearly created comparison line chart and the status-change pie chart, shown in
        // a separate RecyclerView.
        val secondData = arrayListOf<CrmStatisticItem>()

        secondData.add(
            CrmStatisticItem(
                getString(R.string.leads_created_yearly_comparison_statistic),
                R.drawable.bg_chart_leads_yearly_created,
                CrmStatistic.LEADS_YEARLY_CREATED,
                createLineChartData(leadYearlyCreatedStatisticList!!),
                null
            )
        )

        secondData.add(
            CrmStatisticItem(
                getString(R.string.leads_status_change_statistic),
                R.drawable.bg_chart_lead_status_change,
                CrmStatistic.LEADS_STATUS_CHANGE,
                null,
                createBarChartData(leadStatusChangeData)
            )
        )

        crmOtherChartsRv.setNestedScrollingEnabled(false)
        crmOtherChartsRv.adapter = CrmChartAdapter(this, secondData, CrmChartRouter(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The activity is finished before the default up-navigation result is returned.
        finish()
        return super.onSupportNavigateUp()
    }
}
