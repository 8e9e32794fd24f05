package app.company.verify

import app.core.ui.DialogListener

class VerifyPhoneFinishListener(val owner: ConfirmPhoneObserver<*>) : DialogListener {
    override fun onDismiss() {
        owner.activity.finish()
    }
}
