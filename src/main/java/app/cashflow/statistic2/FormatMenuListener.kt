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
                when(menuItem!!.itemId) {
                    R.id.itemAnnually -> {
                        if(activity.format != CashFlowTransactionFormat.ANNUALLY) {
                            activity.updateFormat(CashFlowTransactionFormat.ANNUALLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.annually)
                        }
                    }
                    R.id.itemMonthly -> {
                        if(activity.format != CashFlowTransactionFormat.MONTHLY) {
                            activity.updateFormat(CashFlowTransactionFormat.MONTHLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.monthly)
                        }
                    }
                    R.id.itemWeekly -> {
                        if(activity.format != CashFlowTransactionFormat.WEEKLY) {
                            activity.updateFormat(CashFlowTransactionFormat.WEEKLY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.weekly)
                        }
                    }
                    R.id.itemDaily -> {
                        if(activity.format != CashFlowTransactionFormat.DAILY) {
                            activity.updateFormat(CashFlowTransactionFormat.DAILY)
                            activity.findViewById<TextView>(R.id.cashFlowPeriodStatsFormatTv).text = activity.getString(R.string.daily)
                        }
                    }
                }
                activity.viewModel.loadStatistics(
                    activity.fromDate, activity.toDate, activity.selectedWallets,
                    if(activity.transactionType == "") null
                    else activity.transactionType,

                    if(activity.transactionType == "") null
                    else activity.selectedCategories,

                    activity.format.value)
                return true
            }
        }

        val popup = PopupMenu(activity, view)
        popup.setOnMenuItemClickListener(itemListener)
        popup.inflate(R.menu.menu_cashflow_transaction_format)
        popup.gravity = Gravity.END
        popup.show()
    }
}
