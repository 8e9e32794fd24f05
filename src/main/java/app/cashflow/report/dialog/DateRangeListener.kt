/*
 * Receives the from and to date strings that a date-range dialog applies.
 */
package app.cashflow.report.dialog

interface DateRangeListener {
    fun onDateRangeSelected(fromDate : String, toDate: String)
}
