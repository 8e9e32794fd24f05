/*
 * Ends the activity held by the given EmployeeDeleteObserver when onConfirm is called.
 */
package app.employee.observers

import app.core.ui.DialogListener

class DeleteDismissListener(
    val observer: EmployeeDeleteObserver
) : DialogListener {
    override fun onConfirm() {
        observer.activity.finish()
    }
}
