/*
 * Callback the budget history adapter invokes when a budget row is clicked.
 */
package budget.history.listener

import co.evnero.bosscompany.data.response.Budget

interface BudgetItemListener {
    fun onBudgetClicked(budget: Budget)
}
