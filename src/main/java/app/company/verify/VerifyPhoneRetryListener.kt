package app.company.verify

import app.core.ui.DialogListener

class VerifyPhoneRetryListener(val owner: VerifyPhoneObserver<*>) : DialogListener {

    override fun onDismiss() {
        owner.activity.timer.start()
    }
}
