/*
 * Opens a date range dialog seeded with the activity's current from and to dates. When a range is
 * picked, it stores the range on the activity, shows it in the date label as the two
 * long-formatted dates joined by " - ", shows the loading overlay and reloads statistics with the
 * other current filters.
 */
package app.cashflow.statistic2

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.cashflow.report.dialog.DateRangeListener
import app.cashflow.report.dialog.DateRangeDialog
import app.network.api.formatDateLong
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class DateRangeListener(
    private val activity: CashFlowPeriodStatisticActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val builder = DateRangeDialog()
        val dateListener = object : DateRangeListener {
            override fun onDateRangeSelected(from: String, to: String) {
                activity.fromDate = from
                activity.toDate = to
                activity.findViewById<TextView>(R.id.cashFlowPeriodStatsDateTv).text = buildString {
                    append(from.formatDateLong())
                    append(" - ")
                    append(to.formatDateLong())
                }
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                // Passes the new from and to directly; they equal the fields set just above. A
                // "-1" type sends null type and category filters.
                activity.viewModel.loadStatistics(from, to, activity.selectedWallets,
                    if(activity.selectedType == "-1") null
                    else activity.selectedType,

                    if(activity.selectedType == "-1") null
                    else activity.selectedCategories,

                    activity.transactionFormat.value)
            }
        }
        // The listener is attached before the dialog is shown so a picked range reaches the
        // activity.
        builder.listener = dateListener
        val bundle = Bundle()
        bundle.putString("fromDate", activity.fromDate)
        bundle.putString("toDate", activity.toDate)
        builder.arguments = bundle
        builder.show(activity.supportFragmentManager, null)
    }
}
