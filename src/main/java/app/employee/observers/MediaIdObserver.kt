/*
 * Handles the UploadImage result for EmployeeAddActivity. A Resource errorMessage, or a body
 * without a mediaID, is shown in a cancelable error dialog. A usable mediaID is stored on the
 * activity as iconId, and then the employee save is started.
 */
package app.employee.observers

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class MediaIdObserver(val activity: EmployeeAddActivity) : Observer<Resource<UploadImage?>> {
    override fun onChanged(response: Resource<UploadImage?>?) {
        activity.hideLoading()

        // True only for a non-null response with data or message and no errorMessage, which is why
        // response!! below holds.
        var successfulProcess = false
        if (response != null && (response.data != null || response.message != null)) {
            if (response.errorMessage != null) {
                val languagemsg = response.errorMessage!!
                androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(languagemsg)
                    setCancelable(true)
                }.also {
                    it.setPositiveButton(activity.getString(R.string.close), null)
                    it.create().show()
                }
            } else {
                successfulProcess = true
            }
        }

        if (successfulProcess) {
            response!!.data.apply {
                if (this == null) return@apply
                // An upload that returns no mediaID is reported as a generic failure and does not
                // start the save.
                if (this.mediaID == null) {
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(activity.getText(R.string.dialog_something_wrong))
                        setCancelable(true)
                    }.also {
                        it.setPositiveButton(activity.getString(R.string.close), null)
                        it.create().show()
                    }
                } else {
                    // The id is stored as a string before saveEmployee is called; a null body
                    // instead stops at the return@apply and no save starts.
                    activity.iconId = this.mediaID.toString()
                    activity.saveEmployee()
                }
            }
        }
    }
}
