/*
 * On confirm, reports RESULT_OK with an empty Intent from the activity held by the given
 * EmployeeRetryObserver, then finishes that activity.
 */
package app.employee.observers

import android.content.Intent
import app.core.ui.DialogListener

class SaveDismissListener(
    val observer: EmployeeRetryObserver
) : DialogListener {
    override fun onConfirm() {
        observer.activity.setResult(
            android.app.Activity.RESULT_OK,
            Intent()
        )
        observer.activity.finish()
    }
}
