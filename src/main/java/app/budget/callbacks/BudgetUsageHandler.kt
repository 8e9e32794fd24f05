/*
 * Declares a handler that takes a BudgetUsage value through onUsageLoaded.
 */
package app.budget.callbacks

import co.evnero.bosscompany.data.response.BudgetUsage

interface BudgetUsageHandler {
    fun onUsageLoaded(usage: BudgetUsage)
}
