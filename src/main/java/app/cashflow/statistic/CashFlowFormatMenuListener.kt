/*
 * Shows a popup menu anchored at the tapped view that switches the cash-flow period format of the
 * hosting CashFlowActivity. Picking a format that differs from the current one writes it into the
 * activity, updates the format label, resets the date range, shows the loading overlay and asks
 * the activity's view model to reload transactions. The listener keeps no state of its own;
 * format, dates and view model all live on the activity. The date range has to be reset before
 * getFromDate and getToDate are read for the request.
 */
package app.cashflow.statistic

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.module.cashflow.CashFlowActivity
import com.orhanobut.logger.Logger

class CashFlowFormatMenuListener(private val activity: CashFlowActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = PopupMenu(activity, view).apply {
            // The click handler is attached before the menu is inflated and shown, so it is in
            // place for the first tap.
            setOnMenuItemClickListener { menuItem ->
                Logger.d("${activity.tag} setOnMenuItemClickListener() menuItem = ${menuItem.itemId}")
                when (menuItem.itemId) {
                    R.id.itemAnnually -> {
                        val selectedFormat = CashFlowTransactionFormat.ANNUALLY
                        // Picking the format that is already active does nothing, so no reload is
                        // sent and the loading overlay stays hidden.
                        if (activity.transactionFormat != selectedFormat) {
                            activity.transactionFormat = selectedFormat
                            activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                                activity.getString(R.string.annually)
                            // Must run before getFromDate and getToDate are read below, or the
                            // request would carry the previous format's range.
                            activity.initDefaultDateRange()
                            // The overlay is hidden again by CashFlowResultObserver when the
                            // reload result arrives.
                            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                            activity.viewModel.loadTransactions(
                                fromDate = activity.getFromDate(),
                                toDate = activity.getToDate(),
                                format = selectedFormat,
                            )
                        }
                    }
                    R.id.itemDaily -> {
                        val selectedFormat = CashFlowTransactionFormat.DAILY
                        if (activity.transactionFormat != selectedFormat) {
                            activity.transactionFormat = selectedFormat
                            activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                                activity.getString(R.string.daily)
                            activity.initDefaultDateRange()
                            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                            // Unlike the other three formats, daily sends only a start date and
                            // passes null as the end date.
                            activity.viewModel.loadTransactions(
                                fromDate = activity.getFromDate(),
                                toDate = null,
                                format = selectedFormat
                            )
                        }
                    }
                    R.id.itemMonthly -> {
                        val selectedFormat = CashFlowTransactionFormat.MONTHLY
                        if (activity.transactionFormat != selectedFormat) {
                            activity.transactionFormat = selectedFormat
                            activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                                activity.getString(R.string.monthly)
                            activity.initDefaultDateRange()
                            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                            activity.viewModel.loadTransactions(
                                fromDate = activity.getFromDate(),
                                toDate = activity.getToDate(),
                                format = selectedFormat
                            )
                        }
                    }
                    R.id.itemWeekly -> {
                        val selectedFormat = CashFlowTransactionFormat.WEEKLY
                        if (activity.transactionFormat != selectedFormat) {
                            activity.transactionFormat = selectedFormat
                            activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                                activity.getString(R.string.weekly)
                            activity.initDefaultDateRange()
                            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                            activity.viewModel.loadTransactions(
                                fromDate = activity.getFromDate(),
                                toDate = activity.getToDate(),
                                format = selectedFormat
                            )
                        }
                    }
                }
                // True is returned for every item id, including ones not matched above, so the
                // click is always marked as handled.
                true
            }
            inflate(R.menu.menu_cashflow_transaction_format)
            // Aligns the popup with the end edge of the anchor view.
            gravity = Gravity.END
            show()
        }
    }
}
