/*
 * Forwards a row click to the adapter's listener with the Budget captured at construction,
 * ignoring the clicked view.
 */
package budget.history.adapter

import android.view.View

import co.evnero.bosscompany.data.response.Budget

class BudgetClickHandler(
    private val adapter: BudgetHistoryAdapter,
    private val budget: Budget
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onBudgetClicked(budget)
    }
}
