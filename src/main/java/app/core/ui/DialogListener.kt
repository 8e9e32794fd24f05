package app.core.ui

/**
 * What a dialog's button hands on. The forwarders call [onConfirmed]; each listener overrides the
 * one of these that its dialog means.
 */
interface DialogListener {
    fun onConfirmed() {
        onConfirm()
        onClose()
        onAction()
    }

    fun onConfirm() {}

    fun onClose() {}

    fun onAction() {}
}
