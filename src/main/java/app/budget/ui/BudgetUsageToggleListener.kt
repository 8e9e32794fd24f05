/*
 * Click handler that switches the budget detail usage list between the response order and reversed
 * order, swapping the arrow icon on latestTv. It reads and flips activity.isExpanded and uses
 * activity.budgetList set by BudgetDetailObserver.
 */
package app.budget.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetDetailActivity

class BudgetUsageToggleListener(private val activity: BudgetDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.isExpanded) {
            // Copying into a new ArrayList keeps the reversal from reordering
            // activity.budgetList.budgetUsage itself; null usage yields an empty list.
            val budgetUsageList = ArrayList(activity.budgetList.budgetUsage ?: emptyList())
            budgetUsageList.reverse()
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(budgetUsageList)
            activity.findViewById<TextView>(R.id.latestTv).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_downward_blue_24dp, 0)
            activity.isExpanded = false
        } else {
            // This branch restores the response order and asserts budgetUsage is non-null, unlike
            // the branch above.
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter =
                activity.createUsageAdapter(activity.budgetList.budgetUsage!!)
            activity.findViewById<TextView>(R.id.latestTv).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_up_blue, 0)
            activity.isExpanded = true
        }
    }

}
