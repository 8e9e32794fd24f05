/*
 * Pull-to-refresh handler that asks the repository to reload budget categories. CategoriesObserver
 * turns the spinner off on its next update.
 */
package app.budget.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class CategoryRefreshListener(private val activity: BudgetCategoryActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.repository.refreshBudgetCategories()
    }
}
