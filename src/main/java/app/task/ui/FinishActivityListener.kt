package app.task.ui

import app.core.ui.DialogListener

class FinishActivityListener(private val observer: CloseTaskObserver<*>) : DialogListener {
    override fun onDismiss() {
        observer.activity.finish()
    }
}
