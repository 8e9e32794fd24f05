/*
 * Receives the full list of selected file IDs after each change.
 */
package app.files.listener

interface SelectionChangeListener {
    fun onSelectionChanged(selectedFiles: ArrayList<String>)
}
