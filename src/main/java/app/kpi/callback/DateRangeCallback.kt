/*
 * Declares a callback receiving a chosen start and end date as strings.
 */
package app.kpi.callback

interface DateRangeCallback {
    fun onDateRangeSelected(fromDate: String, toDate: String)
}
