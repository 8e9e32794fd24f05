/*
 * Starts the owning activity's timer once the phone verification success dialog closes.
 */
package app.company.verify

import app.core.ui.DialogListener

class VerifyPhoneRetryListener(val owner: VerifyPhoneObserver<*>) : DialogListener {

    override fun onClose() {
        owner.activity.timer.start()
    }
}
