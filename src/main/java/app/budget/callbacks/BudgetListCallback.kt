/*
 * Declares a callback that is handed a BudgetList response.
 */
package app.budget.callbacks

import co.evnero.bosscompany.data.response.BudgetList

interface BudgetListCallback{
    fun onBudgetListReceived(list: BudgetList)
}
