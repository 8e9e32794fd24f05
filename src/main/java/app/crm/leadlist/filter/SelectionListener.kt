/*
 * Callback through which the list adapters report the full current selection of numbers.
 */
package app.crm.leadlist.filter

interface SelectionListener {

    fun onSelectionChanged(selectedList: ArrayList<String>)
}
