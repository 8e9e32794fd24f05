/*
 * Closes the lead screen when the edit-lead success dialog reports confirmation.
 */
package app.crm.leadform

import app.core.ui.DialogListener

class EditLeadDialogListener(observer: EditLeadObserver<*>) : DialogListener {
    private val owner = observer
    override fun onConfirm() {
        owner.activity.finish()
    }

}
