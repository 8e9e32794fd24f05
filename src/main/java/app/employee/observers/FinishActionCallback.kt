/*
 * Dialog listener that closes the owner's activity when the user confirms.
 */
package app.employee.observers

import app.core.ui.DialogListener

class FinishActionCallback(private val owner: EmployeeSaveObserver) : DialogListener {
    override fun onConfirm() {
        owner.activity.finish()
    }
}
