/*
 * Two-method contract a dialog calls back on confirm or dismiss.
 */
package app.crm.callback

interface DialogCallback {
    fun onConfirm()

    fun onDismiss()
}
