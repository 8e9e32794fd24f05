/*
 * Opens the date filter dialog for the line chart details screen, starts it from the activity's
 * current range, and applies the chosen range back to that activity. On selection it stores both
 * dates on the activity, rewrites the date label and shows the loading overlay. It then asks the
 * view model to reload the statistic that matches the screen's CrmStatistic, and StatisticObserver
 * hides the overlay when a result arrives.
 */
package app.crm.statistic.linechart

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.crm.chart.DateFilterDialog
import app.crm.chart.DateRangeListener
import app.network.api.formatDateLong
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CrmStatistic
import co.evnero.bosscompany.module.crm.statistic.linechart.LineChartDetailsActivity

class FilterClickListener(
    private val listener: LineChartDetailsActivity
) : View.OnClickListener {

    override fun onClick(mView: View) {

        val filterDialog = DateFilterDialog()
        filterDialog.listener = object : DateRangeListener {

            @SuppressLint("SetTextI18n")
            override fun onDateRangeSelected(fromDate: String, toDate: String) {

                // The dates are stored before the reload so that reopening the filter starts from
                // the range just picked.
                listener.fromDate = fromDate
                listener.toDate = toDate

                // The label shows the two formatted dates joined by a spaced dash.
                listener.findViewById<TextView>(R.id.crmStatsDateTv).text = buildString {

                    append(fromDate.formatDateLong())
                    append(" - ")
                    append(toDate.formatDateLong())

                }

                listener.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

                // Only these positions of CrmStatistic reload data here
                when (listener.crmStatistic.ordinal) {

                    0 ->
                        listener.viewModel.loadLeadStatistic(fromDate, toDate)

                    1 ->
                        listener.viewModel.loadLeadsGrowthStatistic(fromDate, toDate)

                    6 ->
                        listener.viewModel.loadUserStatistic(fromDate, toDate)

                }


            }

        }

        val bundle = Bundle()
        bundle.putString("fromDate", listener.fromDate)
        bundle.putString("toDate", listener.toDate)

        // Only the yearly created statistic passes hideDate=true, and every other statistic leaves
        // the key out.
        if (listener.crmStatistic == CrmStatistic.LEADS_YEARLY_CREATED)
            bundle.putBoolean("hideDate", true)

        filterDialog.arguments = bundle
        filterDialog.show(listener.supportFragmentManager, null)
    }

}
