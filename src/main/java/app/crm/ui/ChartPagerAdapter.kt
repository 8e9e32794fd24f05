/*
 * Builds the pages of a pager of statistic charts, one page per item in data, inflating the same
 * chart layout for each. Lead-source items show a pie chart, lead growth and leads-created items
 * show a line chart, and any other statistic or none shows a "view more" row. Each page forwards
 * taps through ChartItemClickListener to the listener passed in, which is why that listener is a
 * public property. Items whose statistic is null get a narrower page than the others.
 */
package app.crm.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import app.ui.model.CrmStatisticItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CrmStatistic
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart

class ChartPagerAdapter(
    context: Context,
    val data: List<CrmStatisticItem>,
    val listener: ChartItemListener,
) : PagerAdapter() {
    override fun getCount(): Int = data.size

    /**
     * instantiateItem returns the page view itself as its key, so matching by identity is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is the view added in instantiateItem, so the cast holds for keys this adapter
        // produced.
        container.removeView(obj as View)
    }

    override fun getPageWidth(position: Int): Float {
        val chartItem = data[position]
        // Items without a statistic take a narrower page
        if (chartItem.statistic == null) {
            // The width is a fraction of the pager's width, so a 0.7 page leaves room for part of
            // the next page to show.
            return 0.7F
        }
        return 0.9F
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutId = R.layout.layout_crm_chart
        // Not attached on inflate, because the view is added to the container explicitly just
        // before returning.
        val chartView = LayoutInflater.from(container.context).inflate(layoutId, container, false)

        val chartItem = data[position]
        // Each !! throws if the chart layout lacks this id.
        val backgroundCv = chartView.findViewById<CardView>(R.id.crmChartBackgroundCv)!!
        val labelTv = chartView.findViewById<TextView>(R.id.crmChartLabelTv)!!
        val lineChart = chartView.findViewById<LineChart>(R.id.crmLineChart)!!
        val pieChart = chartView.findViewById<PieChart>(R.id.crmPieChart)!!
        val viewMoreLl = chartView.findViewById<LinearLayout>(R.id.viewMoreChartLl)!!

        // score is used as a background resource id; when it is null the layout's own background
        // stays.
        chartItem.score?.let { backgroundCv.setBackgroundResource(it) }
        labelTv.text = chartItem.name

        // This colour applies to the text a chart draws when its data is set to null below.
        lineChart.setNoDataTextColor(Color.WHITE)
        pieChart.setNoDataTextColor(Color.WHITE)
        // A null statistic matches none of these cases and takes the else branch.
        when (chartItem.statistic) {
            CrmStatistic.LEAD_SOURCE, CrmStatistic.LEADS_GROWTH, CrmStatistic.LEADS_CREATED -> {
                if (chartItem.statistic == CrmStatistic.LEAD_SOURCE) {
                    lineChart.visibility = View.GONE
                    if (chartItem.pieData != null) {
                        pieChart.visibility = View.VISIBLE
                        pieChart.data = chartItem.pieData
                        pieChart.setHoleColor(android.R.color.transparent)
                        pieChart.setTouchEnabled(false)
                        pieChart.isRotationEnabled = false
                        pieChart.setTransparentCircleRadius(0F)
                        pieChart.legend.isEnabled = false
                        pieChart.description.isEnabled = false
                        pieChart.invalidate()
                    } else {
                        // The pie stays visible with null data, so it shows its no-data text
                        // instead of disappearing.
                        pieChart.visibility = View.VISIBLE
                        pieChart.data = null
                        pieChart.invalidate()
                    }
                } else {
                    pieChart.visibility = View.GONE
                    if (chartItem.lineData != null) {
                        lineChart.visibility = View.VISIBLE
                        lineChart.data = chartItem.lineData
                        // With zoom, scaling and touch off and all axes, the legend and the
                        // description hidden, only the bare line remains as a preview.
                        lineChart.setPinchZoom(false)
                        lineChart.setScaleEnabled(false)
                        lineChart.setDoubleTapToZoomEnabled(false)
                        lineChart.setTouchEnabled(false)
                        val xAxis = lineChart.xAxis
                        xAxis.isEnabled = false
                        val yAxisLeft = lineChart.axisLeft
                        yAxisLeft.setDrawGridLines(false)
                        yAxisLeft.setDrawLabels(false)
                        yAxisLeft.setDrawAxisLine(false)
                        val yAxisRight = lineChart.axisRight
                        yAxisRight.setDrawGridLines(false)
                        yAxisRight.setDrawLabels(false)
                        yAxisRight.setDrawAxisLine(false)
                        lineChart.legend.isEnabled = false
                        lineChart.description.isEnabled = false
                        lineChart.invalidate()
                    } else {
                        // Same as the pie case: an empty line chart shows its no-data text.
                        lineChart.visibility = View.VISIBLE
                        lineChart.data = null
                        lineChart.invalidate()
                    }
                }
            }
            else -> {
                // viewMoreLl is changed only here, so chart pages keep whatever visibility the
                // layout gives it.
                viewMoreLl.visibility = View.VISIBLE
                lineChart.visibility = View.GONE
                pieChart.visibility = View.GONE
            }
        }

        // A new handler per page carries that page's item, so a tap reports the right item.
        chartView.setOnClickListener(ChartItemClickListener(this@ChartPagerAdapter, chartItem))

        // The page must be in the container before it is returned as its key.
        container.addView(chartView)
        return chartView
    }
}
