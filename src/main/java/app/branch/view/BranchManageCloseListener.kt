/*
 * Dialog confirm handler that finishes the activity held by the given observer.
 */
package app.branch.view

import app.core.ui.DialogListener

class BranchManageCloseListener(private val owner: BranchManageResponseObserver): DialogListener {
    override fun onConfirm() {
        owner.activity.finish()
    }
}
