/*
 * Shows a popup menu of grouping periods (annual, monthly, weekly and daily) anchored to the
 * clicked view and aligned to its end. Picking one sets the activity's transaction format and the
 * format label, then reloads statistics. The request reads the format from the activity after the
 * switch, so the reload uses the choice just made. The other filters come unchanged from the
 * activity.
 */
package app.cashflow.statistic2

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class FormatMenuListener (
    private val activity: CashFlowPeriodStatisticActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val itemListener = object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                // The menu item is asserted non-null. An id outside these four cases changes
                // nothing, but the reload below still runs.
                when(menuItem!!.itemId) {
                    R.id.itemAnnually -> {
                        // The format and label change only when a different format is picked.
                        if(activity.transactionFormat != CashFlowTransactionFormat.ANNUALLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.ANNUALLY
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.annually)
                        }
                    }
                    R.id.itemMonthly -> {
                        if(activity.transactionFormat != CashFlowTransactionFormat.MONTHLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.MONTHLY
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.monthly)
                        }
                    }
                    R.id.itemWeekly -> {
                        if(activity.transactionFormat != CashFlowTransactionFormat.WEEKLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.WEEKLY
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.weekly)
                        }
                    }
                    R.id.itemDaily -> {
                        if(activity.transactionFormat != CashFlowTransactionFormat.DAILY) {
                            activity.transactionFormat = CashFlowTransactionFormat.DAILY
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.daily)
                        }
                    }
                }
                // The reload runs for every pick, including re-picking the current format. A "-1"
                // type sends null type and category filters.
                activity.viewModel.loadStatistics(
                    activity.fromDate, activity.toDate, activity.selectedWallets,
                    if(activity.selectedType == "-1") null
                    else activity.selectedType,

                    if(activity.selectedType == "-1") null
                    else activity.selectedCategories,

                    activity.transactionFormat.value)
                // Returning true marks the menu click as handled.
                return true
            }
        }

        val popup = PopupMenu(activity, view)
        popup.setOnMenuItemClickListener(itemListener)
        // The menu is inflated before it is shown, so the four item ids exist when clicked.
        popup.inflate(R.menu.menu_cashflow_transaction_format)
        popup.gravity = Gravity.END
        popup.show()
    }
}
