/*
 * Forwards the CashFlowFilter of a tapped daily row to onFilter on the adapter's listener.
 */
package app.cashflow.list

import android.view.View
import app.ui.model.CashFlowFilter

class DailyClickListener(
    private val adapter: DailyTransactionAdapter,
    private val transaction: CashFlowFilter
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onFilter(transaction)
    }
}
