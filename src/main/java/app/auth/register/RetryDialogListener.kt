/*
 * When confirmed, it restarts the activity's resend timer.
 */
package app.auth.register

import app.core.ui.DialogListener

class RetryDialogListener(private val owner: CheckPhoneObserver) : DialogListener {

    override fun onConfirm() {
        owner.activity.resendTimer.start()
    }
}
