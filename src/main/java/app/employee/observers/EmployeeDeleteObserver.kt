/*
 * Handles the delete-employee result on EmployeeDetailsActivity in two passes: the first checks
 * the Resource for an errorMessage and shows it, the second reads the StatusResponse body. A body
 * error other than the empty string gets a cancelable error dialog. A success gets a
 * non-cancelable confirmation whose close button is given a ResourceDialogListener carrying a
 * DeleteDismissListener, which finishes the activity on confirm.
 */
package app.employee.observers

import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.employee.EmployeeDetailsActivity

class EmployeeDeleteObserver(val activity: EmployeeDetailsActivity) : Observer<Resource<StatusResponse?>> {

    override fun onChanged(response: Resource<StatusResponse?>?) {
        activity.hideLoading()
        // Becomes true only for a non-null response that has data or message and no errorMessage.
        var process = false
        if (response != null && (response.data != null || response.message != null)) {
            if (response.errorMessage == null)
                process = true
            else {
                val languagemsg = response.errorMessage!!
                androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                    this.setTitle(activity.getString(R.string.request_error))
                    this.setMessage(languagemsg)
                    this.setCancelable(true)
                }.also {
                    it.setPositiveButton(activity.getString(R.string.close), null)
                    it.create().show()
                }
                process = false
            }
        }
        // Because process implies a non-null response, the !! holds; a message-only response with
        // null data stops at the return@apply without any dialog.
        if (process) {
            response!!.data.apply {
                if (this == null) return@apply

                // Only an error of exactly "" counts as success; a null error also differs from ""
                // and lands here, where the elvis falls back to the dialog_something_wrong text.
                if (this.error != "") {
                    val languageData = this.error ?: activity.getString(R.string.dialog_something_wrong)
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        this.setTitle(activity.getString(R.string.request_error))
                        this.setMessage(languageData)
                        this.setCancelable(true)
                    }.also {
                        it.setPositiveButton(activity.getString(R.string.close), null)
                        it.create().show()
                    }
                } else {
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        this.setTitle(activity.getString(R.string.success))
                        this.setMessage(activity.getString(R.string.data_has_been_deleted))
                        // Not cancelable, so the dialog can only be left through the close button
                        // that carries the listener.
                        this.setCancelable(false)

                        this.setPositiveButton(
                            activity.getString(R.string.close),
                            ResourceDialogListener(
                                activity,
                                R.string.success,
                                R.string.data_has_been_deleted,
                                DeleteDismissListener(this@EmployeeDeleteObserver)
                            )
                        )
                        this.create().show()
                    }
                }
            }
        }
    }

}
