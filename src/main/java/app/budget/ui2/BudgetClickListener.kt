/*
 * When a row is clicked, passes its stored budget to the list adapter's listener; the view
 * argument is ignored.
 */
package app.budget.ui2

import android.view.View

import co.evnero.bosscompany.data.response.BudgetList

class BudgetClickListener(private val adapter: BudgetListAdapter, private val budget: BudgetList) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onBudgetListReceived(budget)
    }

}
