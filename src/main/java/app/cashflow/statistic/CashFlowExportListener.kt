/*
 * Callback contract that receives a chosen cash-flow filter, or an export request with its format
 * and date range.
 */
package app.cashflow.statistic

import app.ui.model.CashFlowFilter
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat

interface CashFlowExportListener {
    fun onFilter(filter: CashFlowFilter)
    fun onExport(format: CashFlowTransactionFormat, fromDate: String, toDate: String)
}
