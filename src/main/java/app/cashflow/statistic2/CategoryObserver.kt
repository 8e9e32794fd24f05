/*
 * Handles the category response for the period statistics screen. It stops the pull-to-refresh
 * spinner and shows any error in a dialog. On success it rebuilds the activity's income and
 * expense category lists, each headed by an all-categories entry with value "-1". It then lets the
 * activity update its selected categories and requests statistics with the current filters, so
 * this reload always runs after the category lists are rebuilt.
 */
package app.cashflow.statistic2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class CategoryObserver<T>(
    private val activity: CashFlowPeriodStatisticActivity
) : Observer<T> {
    override fun onChanged(value: T) {
        // Unchecked cast: T must be a Resource of CashFlowCategoryData, or null.
        val response = value as Resource<CashFlowCategoryData>?
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowPeriodStatsRefreshSrl).isRefreshing = false
        // A response with neither data nor message is skipped; the spinner has already been
        // stopped above.
        if(response == null || (response.data == null && response.message == null)) return
        var isSuccess = true

        val errorMessage = response.error
        if(errorMessage != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(errorMessage)
                .setCancelable(true)
                .setNeutralButton(activity.getString(R.string.close), null)
                .create()
                .show()

            isSuccess = false
        }

        // Data is applied only when no error was reported.
        if(isSuccess && response.data != null) {
            val data = response.data as CashFlowCategoryData
            activity.incomeCategories.clear()
            // The "-1" entry is placed at index 0, which is why the category filter compares
            // against size minus one.
            activity.incomeCategories.add(0, CashFlowCategory(
                "-1", "-1",
                CashFlowTransactionType.INCOME.value.toString(),
                activity.getString(R.string.all_categories),
                null, null, null, null
            ))
            activity.incomeCategories.addAll(data.incomeList)

            activity.expenseCategories.clear()
            activity.expenseCategories.add(0, CashFlowCategory(
                "-1", "-1",
                CashFlowTransactionType.EXPENSE.value.toString(),
                activity.getString(R.string.all_categories),
                null, null, null, null
            ))
            activity.expenseCategories.addAll(data.expenseList)

            // Runs only after both lists are rebuilt, and before statistics are requested.
            CashFlowPeriodStatisticActivity.updateSelectedCategories(activity)
            activity.viewModel.loadStatistics(activity.fromDate, activity.toDate, activity.selectedWallets,
                if(activity.selectedType == "-1") null
                else activity.selectedType,

                if(activity.selectedType == "-1") null
                else activity.selectedCategories,

                activity.transactionFormat.value)
        }
    }
}
