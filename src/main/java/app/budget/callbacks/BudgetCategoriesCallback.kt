/*
 * Declares a callback that is handed a BudgetCategories response.
 */
package app.budget.callbacks

import co.evnero.bosscompany.data.response.BudgetCategories

interface BudgetCategoriesCallback{
    fun onCategoriesReceived(list: BudgetCategories)
}
