/*
 * Turns a tap on a period row into an export request for that row's date range, in a format chosen
 * from the adapter's format.
 */
package app.cashflow.list

import android.view.View
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import app.ui.model.PeriodSummary

class PeriodClickListener(
    private val adapter: PeriodTransactionAdapter,
    private val entry: PeriodSummary
) : View.OnClickListener {

    override fun onClick(view: View) {
        // the adapter's format ordinal selects the format handed to the listener
        when (adapter.format.ordinal) {
            // Ordinal 0 sends MONTHLY, 1 sends WEEKLY and 2 sends DAILY, each with the entry's
            // fromDate and toDate; any other ordinal makes no call.
            0 -> {
                adapter.listener.onExport(
                    CashFlowTransactionFormat.MONTHLY,
                    entry.fromDate,
                    entry.toDate
                )
            }
            1 -> {
                adapter.listener.onExport(
                    CashFlowTransactionFormat.WEEKLY,
                    entry.fromDate,
                    entry.toDate
                )
            }
            2 -> {
                adapter.listener.onExport(
                    CashFlowTransactionFormat.DAILY,
                    entry.fromDate,
                    entry.toDate
                )
            }
        }
    }
}
