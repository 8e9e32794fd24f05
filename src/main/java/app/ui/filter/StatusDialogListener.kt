/*
 * Receives the trimmed remark, possibly empty, when StatusDialog confirms.
 */
package app.ui.filter

interface StatusDialogListener {
    fun onStatusConfirmed(remark: String)
}
