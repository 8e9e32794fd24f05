/*
 * Finishes the observer's activity when the user confirms the request-error dialog.
 */
package app.auth

import app.core.ui.DialogListener

class CloseAppOnErrorListener(val observer: LatestVersionObserver) :
    DialogListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
