/*
 * Closes the bulletin editor by finishing the owning observer's activity.
 */
package app.bulletin.editor

import app.core.ui.DialogListener

class FinishDialogListener(val owner: CreateBulletinObserver<*>) :
    DialogListener {
    override fun onClose() {
        owner.activity.finish()
    }
}
