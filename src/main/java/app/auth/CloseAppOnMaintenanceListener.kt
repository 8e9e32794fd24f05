/*
 * Finishes the observer's activity when the user confirms the maintenance dialog.
 */
package app.auth

import app.core.ui.DialogListener

class CloseAppOnMaintenanceListener(val observer: LatestVersionObserver) :
    DialogListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
