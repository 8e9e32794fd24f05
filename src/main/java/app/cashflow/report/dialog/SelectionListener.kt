/*
 * Receives the current selected values and requests to redraw a checkbox list.
 */
package app.cashflow.report.dialog

interface SelectionListener {
    fun onSelectionChanged(selectedList: ArrayList<String>)

    fun onRefresh()
}
