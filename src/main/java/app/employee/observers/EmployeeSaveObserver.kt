/*
 * Turns the employee-save StatusResponse into feedback on EmployeeAddActivity. A Resource
 * errorMessage, or a body error other than the empty string, is shown in a cancelable error
 * dialog. Otherwise a non-cancelable success dialog shows the server's success text, falling back
 * to the default success string. Its close button gets a SuccessDialogListener carrying a
 * FinishActionCallback built from this observer.
 */
package app.employee.observers

import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class EmployeeSaveObserver(val activity: EmployeeAddActivity) : Observer<Resource<StatusResponse?>> {

    override fun onChanged(response: Resource<StatusResponse?>?) {
        activity.hideLoading()
        // Stays false for a null response, one with neither data nor message, or one with an
        // errorMessage, so the body is read only for a clean response.
        var shouldProcessData = false

        if (response != null) {
            if (response.data != null || response.message != null) {
                if (response.errorMessage == null) {
                    shouldProcessData = true
                } else {
                    val errorMessage = response.errorMessage!!
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(activity)
                    dialog.setTitle(activity.getString(R.string.request_error))
                    dialog.setMessage(errorMessage)
                    dialog.setCancelable(true)
                    dialog.setPositiveButton(activity.getString(R.string.close), null)
                    dialog.create().show()
                    shouldProcessData = false
                }
            }
        }

        if (shouldProcessData) {
            // Even with shouldProcessData set, a message-only response has null data here and ends
            // without any dialog.
            val data = response?.data
            if (data != null) {
                // A null error also differs from "" and is reported with the
                // dialog_something_wrong text; only error == "" counts as success.
                if (data.error != "") {
                    val errorMessage = data.error ?: activity.getString(R.string.dialog_something_wrong)
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(errorMessage)
                        setCancelable(true)
                    }
                    dialog.setPositiveButton(activity.getString(R.string.close), null)
                    dialog.create().show()
                } else {
                    val successMessage = data.success ?: activity.getString(R.string.success)
                    val finishActionCallback = FinishActionCallback(this)
                    val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.success))
                        setMessage(successMessage)
                        setCancelable(false)
                    }
                    dialog.setPositiveButton(
                        activity.getString(R.string.close),
                        SuccessDialogListener(
                            activity,
                            R.string.success,
                            successMessage,
                            finishActionCallback
                        )
                    )
                    dialog.create().show()
                }
            }
        }
    }
}
