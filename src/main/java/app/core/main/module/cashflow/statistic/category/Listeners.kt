/*
 * The statistic screen's filter controls. Each dialog sets one filter field on the activity,
 * updates that filter's label and calls loadStatistics, which turns on the spinner and sends the
 * dates, wallets, type and categories as they stand. Each dialog is opened with the current values
 * in its arguments and reports back through a listener set before show.
 */
package app.core.main.module.cashflow.statistic.category

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cashflow.report.dialog.DateRangeDialog
import app.cashflow.report.dialog.MultiSelectCategoryDialog
import app.cashflow.report.dialog.SelectionListener
import app.cashflow.report.dialog.WalletMultiSelectDialog
import app.cashflow.report.dialog.DateRangeListener
import app.network.api.formatDateLong
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

/** Loads the statistic with the screen's dates, wallets, type and categories. */
fun CashFlowCategoryStatisticActivity.loadStatistics() {
    // Turned on before each request, including those started from the dialogs; nothing here turns
    // it off.
    findViewById<SwipeRefreshLayout>(R.id.cashFlowCategoryStatsRefreshSrl).isRefreshing = true
    viewModel.loadStatistics(fromDate, toDate, selectedWalletNos, selectedType, selectedCategoryNos)
}

class RefreshListener(private val activity: CashFlowCategoryStatisticActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = activity.loadStatistics()
}

/**
 * Opens the date range dialog on the current range; a picked range replaces both dates, updates
 * the label and reloads.
 */
class DateClickListener(private val activity: CashFlowCategoryStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = DateRangeDialog()
        dialog.listener = object : DateRangeListener {
            override fun onDateRangeSelected(fromDate: String, toDate: String) {
                activity.fromDate = fromDate
                activity.toDate = toDate
                activity.findViewById<TextView>(R.id.cashFlowCategoryStatsDateTv).text = "${fromDate.formatDateLong()} - ${toDate.formatDateLong()}"
                activity.loadStatistics()
            }
        }
        dialog.arguments = Bundle().apply {
            putString("fromDate", activity.fromDate)
            putString("toDate", activity.toDate)
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}

/**
 * Opens the wallet picker with all wallets as JSON name and number pairs and the current picks;
 * the new picks replace selectedWalletNos.
 */
class WalletClickListener(private val activity: CashFlowCategoryStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = WalletMultiSelectDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                // Any "-1" entry is removed before the picks are stored and counted.
                activity.selectedWalletNos = ArrayList(selectedList.filter { it != "-1" })
                // The all-wallets label shows when the count equals wallets.size - 1. With 5
                // wallets, 4 picks show all wallets, while 3 show "3" and the selected text.
                activity.findViewById<TextView>(R.id.cashFlowCategoryStatsWalletTv).text =
                    if (activity.selectedWalletNos.size == activity.wallets.size - 1) activity.getString(R.string.all_wallets)
                    else "${activity.selectedWalletNos.size} ${activity.getString(R.string.selected)}"
                activity.loadStatistics()
            }

            // Part of SelectionListener, and not used here.
            override fun onRefresh() {}
        })
        dialog.arguments = Bundle().apply {
            putString("walletList", activity.gson.toJson(activity.wallets.map { NameValue(it.walletName, it.cashFlowWalletNo) }))
            putStringArrayList("selectedWallet", ArrayList(activity.selectedWalletNos))
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}

class CategoryClickListener(private val activity: CashFlowCategoryStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The list depends on the type at the time of the tap: INCOME's value string picks the
        // income categories, and any other type picks the expense ones.
        val categories = if (activity.selectedType == CashFlowTransactionType.INCOME.value.toString()) activity.incomeCategories
        else activity.expenseCategories
        val dialog = MultiSelectCategoryDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                activity.selectedCategoryNos = ArrayList(selectedList.filter { it != "-1" })
                activity.findViewById<TextView>(R.id.cashFlowCategoryStatsCategoryTv).text =
                    if (activity.selectedCategoryNos.size == categories.size - 1) activity.getString(R.string.all_categories)
                    else "${activity.selectedCategoryNos.size} ${activity.getString(R.string.selected)}"
                activity.loadStatistics()
            }

            override fun onRefresh() {}
        })
        dialog.arguments = Bundle().apply {
            // Categories go as JSON name and category-number pairs, with the current picks passed
            // as a separate list.
            putString("categoryList", activity.gson.toJson(categories.map { NameValue(it.categoryName, it.cashFlowCategoryNo) }))
            putStringArrayList("selectedCategory", ArrayList(activity.selectedCategoryNos))
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}
