/*
 * Draws the invoice dashboard each time a Resource of InvoiceDashboardResponse is emitted. On
 * success there are two outcomes. If every list is empty, the empty-state image is shown.
 * Otherwise the observer refills the activity's five invoice lists, rebuilds the sales line chart,
 * and then, for each section, notifies the adapter and passes the visibility decision to the
 * activity. This observer and the activity share state: the lists are changed in place, and each
 * section check reads its adapter's itemCount only after the refill and the notify. On error a
 * dismissible alert is shown instead.
 */
package app.invoice.ui

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.contextColor
import app.network.api.formatCurrency
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.showError
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceDashboardResponse
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class InvoiceDashboardObserver(private val activity: InvoiceDashboardActivity) : androidx.lifecycle.Observer<Any> {
    override fun onChanged(resource: Any) {
        // The observer is declared for Any, so the value is cast here. A value that is not a
        // Resource throws ClassCastException. The type argument is not checked at runtime.
        val dashboardResponse = resource as Resource<InvoiceDashboardResponse>

        // showError gets the loading overlay and returns null when the Resource has no error. Only
        // that null path draws data; any other result goes to the alert in the else branch.
        if (dashboardResponse.showError(
                activity.findViewById<RelativeLayout>(R.id.loadingRl)
            ) == null
        ) {
            // A Resource with no error and null data changes nothing on screen.
            dashboardResponse.data?.let { data ->
                // Check if all data lists are empty or null
                val isDataEmpty = data.recentInvoiceList.isNullOrEmpty() &&
                        data.totalSaleAmount.isNullOrEmpty() &&
                        data.dueDateInvoiceList.isNullOrEmpty() &&
                        data.overdueInvoiceList.isNullOrEmpty() &&
                        data.productInvoiceList.isNullOrEmpty() &&
                        data.clientInvoiceList.isNullOrEmpty()

                // When all six lists are null or empty, return@let leaves only this lambda. The
                // lists, adapters and chart from the previous emission are never cleared; they are
                // just hidden behind the empty image.
                if (isDataEmpty) {

                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()

                    activity.findViewById<NestedScrollView>(R.id.invoiceNsv).setGone()
                    return@let // Exit this block
                }

                // The empty state is reversed first, so a non-empty response that arrives after an
                // empty one brings the scroll view back.
                activity.findViewById<NestedScrollView>(R.id.invoiceNsv).makeVisible()
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()

                // --- 1. Clear existing data and RecyclerView states ---
                activity.recentInvoices.clear()
                // Clearing before addAll stops repeated emissions from stacking duplicate rows in
                // the same lists.
                activity.dueDateInvoices.clear()
                activity.overdueInvoices.clear()
                activity.productInvoices.clear()
                activity.clientInvoices.clear()

                // Remove the current fling listeners so the snap helpers can be attached again
                val currentRecentRecyclerView = activity.findViewById<RecyclerView>(R.id.recentIvRv)
                // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
                // already has an OnFlingListener. Without these resets, the second emission would
                // crash when the helpers are attached again. The product and client lists get no
                // snap helper here.
                currentRecentRecyclerView.onFlingListener = null

                val currentDueDateInvoices = activity.findViewById<RecyclerView>(R.id.dueDateIvRv)
                currentDueDateInvoices.onFlingListener = null

                val currentOverdueInvoices = activity.findViewById<RecyclerView>(R.id.overdueIvRv)
                currentOverdueInvoices.onFlingListener = null

                LinearSnapHelper().attachToRecyclerView(currentRecentRecyclerView)
                LinearSnapHelper().attachToRecyclerView(currentDueDateInvoices)
                LinearSnapHelper().attachToRecyclerView(currentOverdueInvoices)

                // Add all new data
                activity.recentInvoices.addAll(data.recentInvoiceList ?: emptyList())
                // A null list becomes an empty one, so addAll never receives null.
                activity.dueDateInvoices.addAll(data.dueDateInvoiceList ?: emptyList())
                activity.overdueInvoices.addAll(data.overdueInvoiceList ?: emptyList())
                activity.productInvoices.addAll(data.productInvoiceList ?: emptyList())
                activity.clientInvoices.addAll(data.clientInvoiceList ?: emptyList())

                // --- 2. Handle Total Sales and Chart Visibility ---
                if (data.totalSaleAmount.isNullOrEmpty()) { // No sales data: hide the chart
                    // The old total is cleared so that a previous response's amount does not stay
                    // on screen when the new response has no sales.
                    activity.findViewById<TextView>(R.id.totalPriceTv).text = "" // Clear total price

                    activity.findViewById<ConstraintLayout>(R.id.chartCl).setGone() // Hides the chart
                } else {
                    // Only the first element's totalSales becomes the headline total. If it is
                    // null, the text is set to null, and the TextView shows nothing.
                    activity.findViewById<TextView>(R.id.totalPriceTv).text =
                        data.totalSaleAmount?.firstOrNull()?.totalSales?.let {
                            it.formatCurrency(
                                activity
                            )
                        }

                    val chart = activity.findViewById<LineChart>(R.id.chartV)

                    // --- Configure chart appearance and interaction ---
                    chart.setTouchEnabled(false) // Disable all touch interactions (pan, zoom, etc.)
                    chart.setPinchZoom(false)    // Disable pinch-to-zoom

                    val chartEntries = ArrayList<Entry>()
                    val xValueLabel = ArrayList<String>()

                    if (!data.totalSaleAmount.isNullOrEmpty()) {
                        // Each element becomes one point: x is its index and y is its totalSales,
                        // with 0 when null. For example, sales of 1200, null and 800 give the
                        // points (0,1200), (1,0) and (2,800). An element with no month adds no
                        // label.
                        data.totalSaleAmount!!.forEachIndexed { index, model ->
                            chartEntries.add(Entry(index.toFloat(), model.totalSales?.toFloat() ?: 0f))
                            model.mounth?.let { month ->
                                xValueLabel.add(month.substring(0, 3)) // e.g., "Jan", "Feb"
                            }
                        }
                    }

                    // The dataset has no legend label. It draws a white line with solid white
                    // circles and a drawable fill under the line. The value above each point goes
                    // through CurrencyValueFormatter.
                    val lineDataset = LineDataSet(chartEntries, null).apply {
                        color = Color.WHITE
                        setCircleColor(Color.WHITE)
                        circleRadius = 4f
                        setValueTextColor(Color.WHITE)
                        setDrawCircleHole(false) // Circles are filled
                        formLineWidth = 10f
                        setDrawFilled(true)
                        fillDrawable = activity.getDrawable(R.drawable.bg_linechart_fillcolor)
                        setValueFormatter(CurrencyValueFormatter(activity))
                    }

                    chart.xAxis.apply {
                        position = XAxis.XAxisPosition.BOTTOM // X-axis at the bottom
                        setDrawAxisLine(false) // Hide the axis line
                        setLabelCount(4) // Four labels along the axis
                        granularity = 1f // At least one entry between labels
                        setDrawGridLines(true) // Show vertical grid lines
                        // ChartMonthFormatter receives the label list built in the loop above.
                        // Granularity 1 keeps axis values on whole indices, which match the entry
                        // x values.
                        valueFormatter = ChartMonthFormatter(activity, xValueLabel)
                        textColor = activity.contextColor(R.color.white)
                    }

                    // --- Prepare LineData and set to chart ---
                    chart.data = LineData(lineDataset)
                    chart.setNoDataText(activity.getString(R.string.empty)) // Message when no data
                    chart.description.text = "" // Clear default description text
                    // Assigning chart.data does not redraw the chart by itself; invalidate makes
                    // it draw the new dataset and axis settings.
                    chart.invalidate() // Refresh the chart to apply changes

                    activity.findViewById<ConstraintLayout>(R.id.chartCl).makeVisible() // Show the chart

                }

                // Every section follows the same order: notify its adapter after the refill, then
                // give updateSectionVisibility the section's container, its RecyclerView, and
                // whether the adapter's itemCount is zero.
                activity.recentRvAdapter.notifyDataSetChanged()
                activity.updateSectionVisibility(
                    activity.findViewById<LinearLayout>(R.id.recentLl),
                    activity.findViewById<RecyclerView>(R.id.recentIvRv),
                    activity.recentRvAdapter.itemCount == 0
                )

                activity.dueDateRvAdapter.notifyDataSetChanged()
                activity.updateSectionVisibility(
                    activity.findViewById<LinearLayout>(R.id.dueDateLl),
                    activity.findViewById<RecyclerView>(R.id.dueDateIvRv),
                    activity.dueDateRvAdapter.itemCount == 0
                )

                activity.overDueRvAdapter.notifyDataSetChanged()
                activity.updateSectionVisibility(
                    activity.findViewById<LinearLayout>(R.id.overdueLl),
                    activity.findViewById<RecyclerView>(R.id.overdueIvRv),
                    activity.overDueRvAdapter.itemCount == 0
                )

                activity.productRvAdapter.notifyDataSetChanged()
                activity.updateSectionVisibility(
                    activity.findViewById<LinearLayout>(R.id.productLl),
                    activity.findViewById<RecyclerView>(R.id.productRv),
                    activity.productRvAdapter.itemCount == 0
                )

                activity.clientRvAdapter.notifyDataSetChanged()
                activity.updateSectionVisibility(
                    activity.findViewById<LinearLayout>(R.id.clientLl),
                    activity.findViewById<RecyclerView>(R.id.clientRv),
                    activity.clientRvAdapter.itemCount == 0
                )
            }
        } else {
            // Falls back to a fixed message when the Resource has none. The close button has a
            // null listener, so tapping it only dismisses the cancelable dialog.
            val message = dashboardResponse.message ?: "Failed to get Dashboard"
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        }
    }
}
