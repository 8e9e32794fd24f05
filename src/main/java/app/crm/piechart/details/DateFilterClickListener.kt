/*
 * Opens a date range picker for PieChartDetailsActivity and, once a range is chosen, stores it on
 * the activity, shows it in the header, shows the loading overlay and asks the repository to
 * reload the statistic on screen. The observers in this package hide that same overlay when a
 * result arrives. The picker receives the range currently in use through its arguments.
 */
package app.crm.piechart.details

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.crm.chart.DateFilterDialog
import app.crm.chart.DateRangeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.statistic.piechart.PieChartDetailsActivity

class DateFilterClickListener(private val activity: PieChartDetailsActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.apply {
            val dateFilterDialog = DateFilterDialog()
            val crmStatsDateFilterListener: DateRangeListener = object : DateRangeListener {
                override fun onDateRangeSelected(fDate: String, tDate: String) {
                    // The activity fields are updated first because the header text and the
                    // repository request below both read fromDate and toDate, not the raw callback
                    // parameters.
                    fromDate = fDate
                    toDate = tDate
                    findViewById<TextView>(R.id.crmStatsDateTv).text =
                        buildString {
                            append(fromDate.formatDateLong())
                            append(" - ")
                            append(toDate.formatDateLong())
                        }
                    // The overlay stays visible until something hides it, which the result
                    // observers here do on each update.
                    findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    // Branches on the ordinal of the selected CrmStatistic
                    when (crmStatistic.ordinal) {
                        // Ordinals 2, 3, 4, 5 and 7 each start exactly one repository load for the
                        // new range; any other ordinal starts none.
                        2 -> {
                            viewModel.crmRepository.let { repository ->
                                repository.loadLeadSourceStatistics(
                                    fromDate,
                                    toDate
                                )
                            }
                        }

                        3 -> {
                            viewModel.crmRepository.let { repository ->
                                repository.loadLeadStatusStatistics(
                                    fromDate,
                                    toDate
                                )
                            }
                        }

                        4 -> {
                            viewModel.crmRepository.let { repository ->
                                repository.loadLeadIndustryStatistics(
                                    fromDate,
                                    toDate
                                )
                            }
                        }

                        5 -> {
                            viewModel.crmRepository.let { repository ->
                                repository.loadLeadStatisticDetails(
                                    fromDate,
                                    toDate
                                )
                            }
                        }

                        7 -> {
                            viewModel.crmRepository.let { repository ->
                                repository.loadLeadStatusBreakdown(
                                    fromDate,
                                    toDate
                                )
                            }
                        }
                    }
                }
            }
            dateFilterDialog.listener = crmStatsDateFilterListener
            // The current range goes under the keys fromDate and toDate, so the picker receives
            // the range already shown in the header.
            val args = Bundle()
            args.putString("fromDate", fromDate)
            args.putString("toDate", toDate)
            dateFilterDialog.arguments = args
            // A null tag means this dialog instance cannot be found later by tag.
            dateFilterDialog.show(supportFragmentManager, null)
        }
    }
}
