/*
 * Binds a list of CRM statistic items to recycled card rows, each holding both a line chart and a
 * pie chart, of which only one is shown. onCreateViewHolder inflates the row, ChartViewHolder
 * looks its views up once, and onBindViewHolder picks the chart by statistic and styles it. Each
 * bind then attaches a CrmChartClickListener, which hands the item back to the listener given to
 * the constructor.
 */
package app.crm.chart

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CrmStatistic

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart

import app.crm.ui.ChartItemListener
import app.ui.model.CrmStatisticItem

/**
 * listener is public so that CrmChartClickListener can reach it through the adapter.
 */
class CrmChartAdapter(context: Context, val items: List<CrmStatisticItem>, val listener: ChartItemListener):
    RecyclerView.Adapter<CrmChartAdapter.ChartViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks each view up once per inflated row; the !! makes a layout that lacks any of these ids
     * fail when the row is created, not at bind time.
     */
    class ChartViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val backgroundCard = view.findViewById<CardView>(R.id.crmChartBackgroundCv)!!
        val labelView = view.findViewById<TextView>(R.id.crmChartLabelTv)!!
        val lineChart = view.findViewById<LineChart>(R.id.crmLineChart)!!
        val pieChart = view.findViewById<PieChart>(R.id.crmPieChart)!!
    }

    override fun onBindViewHolder(holder: CrmChartAdapter.ChartViewHolder, position: Int) {
        val chartItem = items[position]

        holder.labelView.text = chartItem.name
        // score is used as a drawable resource id for the card background, so it must be non-null
        // or binding throws.
        holder.backgroundCard.setBackgroundResource(chartItem.score!!)
        holder.lineChart.setNoDataTextColor(Color.WHITE)
        holder.pieChart.setNoDataTextColor(Color.WHITE)

        // Rows are recycled, so every branch sets the visibility of both charts; this line-or-pie
        // split matches the one in CrmChartRouter.
        when (chartItem.statistic) {
            CrmStatistic.LEADS_CREATED,
            CrmStatistic.LEADS_GROWTH,
            CrmStatistic.LEADS_YEARLY_CREATED -> {
                holder.pieChart.visibility = View.GONE

                if (chartItem.lineData != null) {
                    // set line
                    holder.lineChart.apply {
                        visibility = View.VISIBLE
                        data = chartItem.lineData
                        setPinchZoom(false)
                        setScaleEnabled(false)
                        setDoubleTapToZoomEnabled(false)
                        setTouchEnabled(false)
                        // hide X axis
                        xAxis.isEnabled = false
                        // hide Y axis
                        axisLeft.setDrawLabels(false)
                        axisLeft.setDrawGridLines(false)
                        axisLeft.setDrawAxisLine(false)
                        axisRight.setDrawLabels(false)
                        axisRight.setDrawGridLines(false)
                        axisRight.setDrawAxisLine(false)
                        // hide legend
                        legend.isEnabled = false
                        // hide label description
                        description.isEnabled = false
                        invalidate()
                    }
                } else {
                    // With no data the chart stays visible and drops any data left from a recycled
                    // row, so the library's no-data text shows in the white set above.
                    holder.lineChart.apply {
                        visibility = View.VISIBLE
                        data = null
                        invalidate()
                    }
                }
            }
            else -> {
                holder.lineChart.visibility = View.GONE

                if (chartItem.pieData != null) {
                    // set pie chart
                    holder.pieChart.apply {
                        visibility = View.VISIBLE
                        data = chartItem.pieData
                        setHoleColor(android.R.color.transparent)
                        setTouchEnabled(false)
                        isRotationEnabled = false
                        transparentCircleRadius = 0f
                        legend.isEnabled = false
                        description.isEnabled = false
                        invalidate()
                    }
                } else {
                    // As in the line case, stale data is cleared and the white no-data text is
                    // shown instead.
                    holder.pieChart.apply {
                        visibility = View.VISIBLE
                        data = null
                        invalidate()
                    }
                }
            }
        }

        // A fresh listener on each bind replaces the one from the row's previous item, so a click
        // reports the item now shown.
        holder.itemView.setOnClickListener (
            CrmChartClickListener(this, chartItem)
        )
    }

    /**
     * Passes parent for layout params but does not attach, since RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        return ChartViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_crm_chart_more,
                parent,
                false
            )
        )
    }
}
