/*
 * Opens a multi-select category dialog for the cash-flow period statistics screen, then stores the
 * picked categories on the activity, updates the category label and reloads the statistics. The
 * offered list comes from the activity's income or expense categories, depending on its selected
 * type. That list and the current selection are handed to the dialog through a Bundle. All state
 * lives on the activity, so this listener only reads and writes the activity's fields and calls
 * its view model.
 */
package app.cashflow.statistic2

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import app.cashflow.report.dialog.MultiSelectCategoryDialog
import app.cashflow.report.dialog.SelectionListener
import app.network.api.makeVisible
import app.ui.model.NameValue
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class CategoryFilterListener(
    private val activity: CashFlowPeriodStatisticActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val categoryList = mutableListOf<NameValue>()
        // Any selected type other than the income value, including "-1", falls through to the
        // expense list.
        if(activity.selectedType == CashFlowTransactionType.INCOME.value.toString()) {
            activity.incomeCategories.forEach {
                val category = NameValue(it.categoryName, it.cashFlowCategoryNo)
                categoryList.add(category)
            }
        } else {
            activity.expenseCategories.forEach {
                val category = NameValue(it.categoryName, it.cashFlowCategoryNo)
                categoryList.add(category)
            }
        }
        val bundle = Bundle()
        // The dialog gets the category list as a JSON string built by the activity's lock, and the
        // current selection as a string list.
        bundle.putString("categoryList", activity.lock.toJson(categoryList))
        bundle.putStringArrayList("selectedCategory", activity.selectedCategories)
        val dialog = MultiSelectCategoryDialog()
        dialog.setSelectionListener(object : SelectionListener {
            override fun onSelectionChanged(list: ArrayList<String>) {
                // The dialog's list replaces the activity's selection outright, so removing "-1"
                // below edits that same list.
                activity.selectedCategories = list
                // remove "-1" because "-1" is the value of the "All categories" item
                if(activity.selectedCategories.contains("-1")) {
                    activity.selectedCategories.remove("-1")
                }

                if(activity.selectedType == CashFlowTransactionType.INCOME.value.toString()) {
                    // The category lists start with an extra "-1" entry, so size minus one counts
                    // the real categories. For example, with 5 entries (4 real), 4 selected shows
                    // the all-categories label, while 2 selected shows "2 " followed by the
                    // selected string.
                    if(activity.selectedCategories.size == activity.incomeCategories.size-1) {
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = activity.getString(R.string.all_categories)
                    } else {
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = "${activity.selectedCategories.size} " + activity.getString(R.string.selected)
                    }
                } else {
                    if(activity.selectedCategories.size == activity.expenseCategories.size-1) {
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = activity.getString(R.string.all_categories)
                    } else {
                        activity.findViewById<TextView>(R.id.cashFlowPeriodStatsCategoryTv).text = "${activity.selectedCategories.size} " + activity.getString(R.string.selected)
                    }
                }

                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                // When the type is "-1", both the type and category filters are sent as null so
                // the request is not narrowed; otherwise the type string and the category
                // selection are sent.
                activity.viewModel.loadStatistics(
                    activity.fromDate, activity.toDate, activity.selectedWallets,
                    if(activity.selectedType == "-1") null
                    else activity.selectedType,

                    if(activity.selectedType == "-1") null
                    else activity.selectedCategories,

                    activity.transactionFormat.value)
            }

            // Refresh requests from the dialog are ignored.
            override fun onRefresh() {}

        })
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
