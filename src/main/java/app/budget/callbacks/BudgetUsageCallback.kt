/*
 * Declares a callback that is handed a BudgetUsage value.
 */
package app.budget.callbacks

import co.evnero.bosscompany.data.response.BudgetUsage

interface BudgetUsageCallback{
    fun onUsageReceived(usage: BudgetUsage)
}
