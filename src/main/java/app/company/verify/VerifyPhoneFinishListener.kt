/*
 * Finishes the phone verification activity when the success dialog closes.
 */
package app.company.verify

import app.core.ui.DialogListener

class VerifyPhoneFinishListener(val owner: ConfirmPhoneObserver<*>) : DialogListener {
    override fun onClose() {
        owner.activity.finish()
    }
}
