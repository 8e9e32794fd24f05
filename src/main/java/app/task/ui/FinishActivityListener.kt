/*
 * Finishes the activity of the given observer when the success dialog is closed.
 */
package app.task.ui

import app.core.ui.DialogListener

class FinishActivityListener(private val observer: CloseTaskObserver<*>) : DialogListener {
    override fun onClose() {
        observer.activity.finish()
    }
}
