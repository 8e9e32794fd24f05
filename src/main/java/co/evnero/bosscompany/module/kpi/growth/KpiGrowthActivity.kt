/*
 * Shows KPI growth scores as a bar chart of employee scores per statistic. onCreate clears the
 * repository's growth filter, shows an empty filter summary and observes kpiDetail and kpiGrowth
 * through observers built on this activity. The filter menu item opens KpiGrowthFilterActivity.
 * The static updateChart rebuilds the chart from a list of KpiStatistic with one coloured dataset
 * per employee. It groups the bars when the first statistic has more than one employee, and it
 * refills legendItems, which is then handed to the legend RecyclerView.
 */
package co.evnero.bosscompany.module.kpi.growth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.kpi.growth.KpiDetailViewModel
import app.kpi.growth.KpiGrowthObserver
import app.kpi.growth.KpiGrowthStateObserver
import app.kpi.growth.KpiStatisticLabelFormatter
import app.kpi.growth.LegendAdapter
import app.core.ui.chart.GroupedXAxisRenderer
import app.ui.model.ColoredText
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiStatistic
import co.evnero.bosscompany.module.base.BaseActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.formatter.LargeValueFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

class KpiGrowthActivity : BaseActivity() {

    val viewModel by viewModel<KpiDetailViewModel>()
    /**
     * Shared between updateChart, which clears and refills it on each rebuild, and the
     * LegendAdapter that displays it.
     */
    val legendItems = arrayListOf<ColoredText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kpi_growth)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.kpi_growth_score)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // clear any previously selected filter
        viewModel.repository.setKpiGrowthFilter(null, null, null, null)

        // show an empty filter selection
        findViewById<TextView>(R.id.kpiTemplateTv).text = getString(R.string.no_template_selected)
        findViewById<TextView>(R.id.norsaTecTv).text = "0 ${getString(R.string.period_selected)}"
        findViewById<TextView>(R.id.kpiEmployeeTv).text = "0 ${getString(R.string.employee_label)}"

        // The legend shows two entries per row.
        findViewById<RecyclerView>(R.id.kpiEmployeeLegendRv).layoutManager = GridLayoutManager(this, 2)
        viewModel.kpiDetail.observe(this, KpiGrowthStateObserver(this))
        viewModel.kpiGrowth.observe(this, KpiGrowthObserver(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_kpi_growth, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemFilter) {
            // The selection still falls through to the default handling, and its result is
            // returned.
            startActivity(Intent(this, KpiGrowthFilterActivity::class.java))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()

        return super.onSupportNavigateUp()
    }

    companion object {

        @JvmStatic
        fun updateChart(context: KpiGrowthActivity, statistic: List<KpiStatistic>?, chart: BarChart) {
            // A null or empty list returns before anything is cleared, so the previous chart and
            // legend stay as they were.
            if (statistic == null || statistic.isEmpty()) return
            // Cleared so that repeated rebuilds do not stack legend entries from earlier data.
            context.legendItems.clear()
            chart.makeVisible()
            chart.clear()
            chart.invalidate()

            val description = chart.description
            description.isEnabled = false

            chart.setPinchZoom(false)
            chart.setDrawBarShadow(false)
            chart.setDrawGridBackground(false)
            chart.setExtraBottomOffset(50f)

            val legend = chart.legend
            legend.isEnabled = false

            chart.setFitBars(true)
            val xAxis = chart.xAxis
            xAxis.granularity = 1f
            xAxis.setDrawGridLines(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            // Only the first statistic's employee count picks the layout. With exactly one
            // employee there is one plain label per statistic. Otherwise, or when employee is
            // null, labels are centred under the bar groups.
            if (statistic[0].employee?.size == 1) {
                xAxis.labelCount = statistic.size
                xAxis.isCenterAxisLabels = false
            } else {
                xAxis.isCenterAxisLabels = true
            }

            xAxis.valueFormatter = KpiStatisticLabelFormatter(statistic)

            val leftAxis = chart.axisLeft
            leftAxis.valueFormatter = LargeValueFormatter()
            leftAxis.setDrawGridLines(true)
            leftAxis.axisMaximum = 100f
            leftAxis.axisMinimum = 0f

            val rightAxis = chart.axisRight
            rightAxis.isEnabled = false

            chart.setXAxisRenderer(GroupedXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)))

            // bar entries per employee, keyed by "name (id)", x is the statistic index
            val maps = hashMapOf<String, ArrayList<BarEntry>>()

            // index is the x position of the current statistic. An employee missing from some
            // statistic simply has no entry at that x.
            var index = 0
            statistic.forEach { _statistic ->
                _statistic.employee?.forEach { employee ->
                    if (maps.containsKey("${employee.employeeName} (${employee.employeeID})")) {
                        maps["${employee.employeeName} (${employee.employeeID})"]?.let { items ->
                            items.add(BarEntry(index.toFloat(), employee.totalScore.toFloat()))
                            maps["${employee.employeeName} (${employee.employeeID})"] = items
                        }
                    } else {
                        val items = arrayListOf<BarEntry>()
                        items.add(BarEntry(index.toFloat(), employee.totalScore.toFloat()))
                        maps["${employee.employeeName} (${employee.employeeID})"] = items
                    }
                }
                index++
            }

            val datasets = arrayListOf<IBarDataSet>()
            val random = Random()
            val colorSource = arrayOf("7", "8", "9", "A", "B", "C")
            // HashMap iteration order is unspecified, so the order of datasets and legend entries
            // can change between rebuilds.
            maps.forEach { entry ->
                val dBarEntries = entry.value
                val data = BarDataSet(dBarEntries, entry.key)
                val colorBuilder = StringBuilder("#")
                // random colour built from the hex digits 7 to C

                for (i in 0 until 6) {
                    // Each of the six hex digits is drawn from 7 to C, so every channel lies
                    // between 0x77 and 0xCC, for example "#8B7CA9". Colours are new on each
                    // rebuild and can repeat across employees.
                    colorBuilder.append(colorSource[random.nextInt(colorSource.size)])
                }

                // The legend gets the same colour string as the dataset, so their colours match.
                context.legendItems.add(ColoredText("$colorBuilder", entry.key))
                data.color = Color.parseColor("$colorBuilder")
                datasets.add(data)
            }
            val barData = BarData(datasets.toList())
            chart.data = barData

            val groupSpace = 0.08f

            if ((statistic[0].employee?.size ?: 0) > 1) {
                // Group width is employees times (barWidth + barSpace) plus groupSpace, and it
                // always comes to 1. For example, with 4 employees: barWidth9 = 0.23 × 0.9 = 0.207
                // and barSpace = 0.023, so 4 × 0.23 + 0.08 = 1.0. The x-axis maximum is therefore
                // the number of statistics. maps.size counts distinct employees across all
                // statistics, which is not necessarily the first statistic's count.
                var barSpace = 0.92f / maps.size
                barSpace *= 0.1f
                val barWidth = 0.92f / (maps.size)
                val barWidth9 = barWidth * 0.9f

                barData.barWidth = barWidth9

                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 0 + barData.getGroupWidth(groupSpace, barSpace) * statistic.size

                // Moves the bars from x = 0 so each statistic's bars sit side by side within one
                // unit.
                chart.groupBars(0f, groupSpace, barSpace)
            }

            // Needed after replacing the data so the chart recomputes its bounds and redraws.
            chart.notifyDataSetChanged()
            chart.invalidate()

            // A new adapter is set on each rebuild with the refilled legend list.
            context.findViewById<RecyclerView>(R.id.kpiEmployeeLegendRv).adapter = LegendAdapter(context, context.legendItems)
        }
    }
}
