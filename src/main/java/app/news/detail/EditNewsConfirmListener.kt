/*
 * Closes the owning observer's activity once the success dialog is confirmed.
 */
package app.news.detail

import app.core.ui.DialogListener

class EditNewsConfirmListener(val owner : ManageNewsObserver) : DialogListener {
    override fun onConfirm() {
        owner.activity.finish()
    }
}
