/*
 * When tapped, passes the usage captured at bind time to the owning adapter's listener through
 * onUsageLoaded.
 */
package app.budget.ui2

import android.view.View
import co.evnero.bosscompany.data.response.BudgetUsage

class BudgetUsageClickListener(private val adapter: BudgetUsageAdapter, private val usage: BudgetUsage) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onUsageLoaded(usage)
    }
}
