/*
 * Wires the cash-flow report form of CashFlowReportActivity: each click listener opens a picker,
 * then writes the choice into an activity field and the matching label. Single-choice pickers
 * share choose, while wallets and categories use multi-select dialogs that get a JSON list and the
 * current selection as arguments. Order matters: CategoryClickListener reads
 * selectedTransactionType to pick the income or expense list, and TransactionTypeClickListener
 * resets the categories whenever the type changes. Pull-to-refresh reloads the categories into
 * WalletObserver, and ExportResultObserver turns the fetched statistics into a CSV file or an HTML
 * preview, depending on reportFormat.
 */
package app.cashflow.report.viewmodel

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cashflow.report.dialog.MultiSelectCategoryDialog
import app.cashflow.report.dialog.SelectionListener
import app.cashflow.report.dialog.WalletMultiSelectDialog
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.unWrap
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.cashflow.report.CashFlowReportActivity

/** One choice from [labels]; [onPick] gets its index. */
private fun CashFlowReportActivity.choose(title: Int, labels: List<String>, onPick: (Int) -> Unit) {
    // The index is the item's position in labels, so callers map it back to a value in the same
    // order; onPick runs before the dismiss.
    AlertDialog.Builder(this).setTitle(title)
        .setItems(labels.toTypedArray()) { dialog, which -> onPick(which); dialog.dismiss() }
        .show()
}

/** Period report (by the chosen format) or category report. */
class ReportTypeClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val labels = listOf(activity.getString(R.string.period), activity.getString(R.string.category))
        activity.choose(R.string.report_type, labels) {
            // Index 0 means "period"; any other index, here only 1, means "category".
            activity.reportType = if (it == 0) "period" else "category"
            activity.findViewById<TextView>(R.id.cashFlowReportTypeTv).text = labels[it]
            val format = activity.findViewById<TextView>(R.id.cashFlowReportTransactionFormatTv)
            // The transaction format row shows only for a period report and is GONE for a category
            // report.
            if (it == 0) format.makeVisible() else format.setGone()
        }
    }
}

/**
 * Picks the period grouping. formats and labels are parallel lists, so index 2 stores MONTHLY and
 * shows the monthly label; both lists must keep the same order.
 */
class TransactionFormatClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val formats = listOf(CashFlowTransactionFormat.DAILY, CashFlowTransactionFormat.WEEKLY, CashFlowTransactionFormat.MONTHLY, CashFlowTransactionFormat.ANNUALLY)
        val labels = listOf(R.string.daily, R.string.weekly, R.string.monthly, R.string.annually).map { activity.getString(it) }
        activity.choose(R.string.transaction_format, labels) {
            activity.transactionFormat = formats[it]
            activity.findViewById<TextView>(R.id.cashFlowReportTransactionFormatTv).text = labels[it]
        }
    }
}

class WalletClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = WalletMultiSelectDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                activity.walletNos.clear()
                // The "-1" entry is never stored, so walletNos holds only real wallet numbers.
                activity.walletNos.addAll(selectedList.filter { it != "-1" })
                // wallets is counted as one entry larger than the choosable ones: with 5 entries,
                // 4 selected numbers show the all-wallets text, while 2 show "2 " followed by the
                // selected text.
                activity.findViewById<TextView>(R.id.cashFlowReportWalletTv).text =
                    if (activity.walletNos.size == activity.wallets.size - 1) activity.getString(R.string.all_wallets)
                    else "${activity.walletNos.size} ${activity.getString(R.string.selected)}"
            }

            override fun onRefresh() {}
        })
        dialog.arguments = Bundle().apply {
            // The dialog gets every wallet as JSON name/value pairs under "walletList", and a copy
            // of the current numbers under "selectedWallet".
            putString("walletList", com.google.gson.Gson().toJson(activity.wallets.map { NameValue(it.walletName, it.cashFlowWalletNo) }))
            putStringArrayList("selectedWallet", ArrayList(activity.walletNos))
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}

class TransactionTypeClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Labels come from each option's value, with null shown as an empty row; the stored
        // selection is the option's name, or "-1" when it is null.
        activity.choose(R.string.select_transaction_type, activity.transactionTypeOptions.map { it.value ?: "" }) {
            activity.selectedTransactionType = activity.transactionTypeOptions[it].name ?: "-1"
            activity.findViewById<TextView>(R.id.cashFlowReportTransactionTypeTv).text = activity.transactionTypeOptions[it].value
            // A new type resets the chosen categories, and the label goes back to all categories.
            CashFlowReportActivity.updateSelectedCategories(activity)
            activity.findViewById<TextView>(R.id.cashFlowReportCategoryTv).text = activity.getString(R.string.all_categories)
            val category = activity.findViewById<LinearLayout>(R.id.cashFlowReportCategoryLayout)
            // Type "-1" hides the category row; any other type shows it.
            if (activity.selectedTransactionType == "-1") category.setGone() else category.makeVisible()
        }
    }
}

class CategoryClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only a type equal to the INCOME value as a string uses incomeCategories; every other
        // type, "-1" included, uses expenseCategories.
        val categories = if (activity.selectedTransactionType == CashFlowTransactionType.INCOME.value.toString()) activity.incomeCategories
        else activity.expenseCategories
        val dialog = MultiSelectCategoryDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                activity.selectedCategoryNos.clear()
                activity.selectedCategoryNos.addAll(selectedList.filter { it != "-1" })
                activity.findViewById<TextView>(R.id.cashFlowReportCategoryTv).text =
                    if (activity.selectedCategoryNos.size == categories.size - 1) activity.getString(R.string.all_categories)
                    else "${activity.selectedCategoryNos.size} ${activity.getString(R.string.selected)}"
            }

            override fun onRefresh() {}
        })
        dialog.arguments = Bundle().apply {
            putString("categoryList", com.google.gson.Gson().toJson(categories.map { NameValue(it.categoryName, it.cashFlowCategoryNo) }))
            putStringArrayList("selectedCategory", ArrayList(activity.selectedCategoryNos))
        }
        dialog.show(activity.supportFragmentManager, null)
    }
}

/** CSV file or HTML preview. */
class ReportFormatClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val labels = listOf(activity.getString(R.string.csv), activity.getString(R.string.html_preview))
        activity.choose(R.string.report_format, labels) {
            // ExportResultObserver reads this value later: only "csv" writes a file, and anything
            // else previews.
            activity.reportFormat = if (it == 0) "csv" else "html"
            activity.findViewById<TextView>(R.id.cashFlowReportReportFormatTv).text = labels[it]
        }
    }
}

class ExportClickListener(private val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.checkPermissionAndExport()
}

class RefreshListener(private val activity: CashFlowReportActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * The answer arrives in WalletObserver, which also stops the spinner.
     */
    override fun onRefresh() = activity.viewModel.cashFlowCategory()
}

/** The categories to report on came. */
class WalletObserver(private val activity: CashFlowReportActivity) : Observer<Resource<CashFlowCategoryData>> {
    override fun onChanged(t: Resource<CashFlowCategoryData>?) {
        // The spinner stops before unWrap, so it also stops when unWrap returns false.
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowReportRefreshSrl).isRefreshing = false
        if (!t.unWrap(activity)) return
        // retainAll keeps only the "-1" entries before the fresh list is appended, so a second
        // refresh replaces the categories instead of doubling them; null data leaves just the "-1"
        // entries.
        activity.incomeCategories.retainAll { it.cashFlowCategoryNo == "-1" }
        activity.incomeCategories.addAll(t?.data?.incomeList ?: emptyList())
        activity.expenseCategories.retainAll { it.cashFlowCategoryNo == "-1" }
        activity.expenseCategories.addAll(t?.data?.expenseList ?: emptyList())
        // Called after both lists are rebuilt, so it sees the new categories.
        CashFlowReportActivity.updateSelectedCategories(activity)
    }
}

/** The period report came: saved as CSV, or shown as an HTML preview. */
class ExportResultObserver(private val activity: CashFlowReportActivity) : Observer<Resource<List<CashFlowPeriodStatistic>>> {
    override fun onChanged(t: Resource<List<CashFlowPeriodStatistic>>?) {
        // The overlay is hidden before unWrap, so it also goes away when unWrap returns false.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (!t.unWrap(activity)) return
        // The data goes on as received, possibly null, and the last argument is always null here.
        if (activity.reportFormat == "csv") CashFlowReportActivity.exportReportCsv(activity, activity.reportType, t?.data, null)
        else CashFlowReportActivity.showHtmlReportPreview(activity, activity.reportType, t?.data, null)
    }
}

/** The preview page has had time to load: it shows in place of the loading overlay. */
class ReportPreviewRunnable(private val activity: CashFlowReportActivity, private val webView: WebView) : Runnable {
    override fun run() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        webView.visibility = View.VISIBLE
    }
}
