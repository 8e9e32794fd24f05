/*
 * Closes the lead screen when the create-lead success dialog reports confirmation.
 */
package app.crm.leadform

import app.core.ui.DialogListener

class CreateLeadDialogListener(observer: CreateLeadObserver<*>) : DialogListener {
    private val owner = observer
    override fun onConfirm() {
        owner.activity.finish()
    }

}
