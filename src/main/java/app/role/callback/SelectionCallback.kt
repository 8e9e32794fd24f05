/*
 * Reports a selection as a type string, id list and name list.
 */
package app.role.callback

interface SelectionCallback {
    fun onSelected(type: String, ids: ArrayList<Int>, names: ArrayList<String>)
}
