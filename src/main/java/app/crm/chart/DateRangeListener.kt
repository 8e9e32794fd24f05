/*
 * Receives the chosen start and end of a range as formatted date strings.
 */
package app.crm.chart

interface DateRangeListener {
    fun onDateRangeSelected(fromDate: String, toDate: String)
}
