/*
 * When the row is tapped, forwards the usage captured at bind time to the owning adapter's
 * listener through onUsageReceived.
 */
package app.budget.ui2

import android.view.View
import co.evnero.bosscompany.data.response.BudgetUsage

class BudgetRequestClickListener(private val adapter: BudgetRequestAdapter, private val usage: BudgetUsage) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onUsageReceived(usage)
    }
}
