/*
 * Opens the category dialog with the received categories only when the activity's role permission
 * allows editing; otherwise the result is dropped and nothing on screen changes.
 */
package app.budget.ui

import app.budget.callbacks.BudgetCategoriesCallback
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class BudgetCategoryCallback(
    private val budgetCategoryActivity: BudgetCategoryActivity
) : BudgetCategoriesCallback {

    override fun onCategoriesReceived(budgetCategories: BudgetCategories) {
        if (budgetCategoryActivity.rolePermission.canEdit) {
            budgetCategoryActivity.showCategoryDialog(budgetCategories)
        }
    }
}
