/*
 * Finishes the manage role activity once the role-saved dialog is closed.
 */
package app.role.ui

import app.core.ui.DialogListener

class RoleSavedDialogListener(private val owner: RoleSaveObserver<*>) : DialogListener {

    override fun onClose() {
        // close the activity
        owner.activity.finish()
    }
}
