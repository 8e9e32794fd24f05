/*
 * Callback pair for a dialog: one call on confirm, one on dismiss.
 */
package app.core.ui

interface DialogCallback {
    fun onConfirmed()
    fun onDismissed()
}
