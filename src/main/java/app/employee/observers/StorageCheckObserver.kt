/*
 * Checks the remaining-storage result before a photo upload on EmployeeAddActivity. Errors in the
 * Resource or in the StorageLeft body are shown in cancelable dialogs. Otherwise the remaining
 * space is compared with the size of the file at activity.photoPath. When the file fits, it is
 * wrapped as a multipart part and passed to viewModel.uploadFile, with loading shown again.
 */
package app.employee.observers

import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.employee.EmployeeAddActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import androidx.lifecycle.Observer
import java.io.File

class StorageCheckObserver(val activity: EmployeeAddActivity) : Observer<Resource<StorageLeft?>> {
    override fun onChanged(response: Resource<StorageLeft?>?) {
        activity.hideLoading()

        // True only for a non-null response with data or message and no errorMessage, which makes
        // response!! below hold.
        var successfulProcess = false
        if (response != null && (response.data != null || response.message != null)) {
            if (response.errorMessage != null) {
                val languagemsg = response.errorMessage!!
                androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                    this.setTitle(activity.getString(R.string.request_error))
                    this.setMessage(languagemsg)
                    this.setCancelable(true)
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
                // Unlike the StatusResponse observers, any non-null error here, even an empty
                // string, counts as a failure.
                if (this.error != null) {
                    val languagemsg = this.error ?: activity.getString(R.string.dialog_something_wrong)
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        this.setTitle(activity.getString(R.string.request_error))
                        this.setMessage(languagemsg)
                        this.setCancelable(true)
                    }.also {
                        it.setPositiveButton(activity.getString(R.string.close), null)
                        it.create().show()
                    }
                } else {
                    // The photo is uploaded only when the remaining storage can hold it
                    if ((this.left?.toLong() ?: 0L) < (File(activity.photoPath ?: "").length())) {
                        // A missing left value counts as 0, so any non-empty photo is refused
                        // here. For example, left = 500 against an 800-byte file gives 500 < 800
                        // and shows storage_notenough, while left = 800 passes.
                        androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                            this.setTitle(activity.getString(R.string.request_error))
                            this.setMessage(activity.getText(R.string.storage_notenough))
                            this.setCancelable(true)
                        }.also {
                            it.setPositiveButton(activity.getString(R.string.close), null)
                            it.create().show()
                        }
                    } else {
                        // A null photoPath becomes File(""), whose length is 0, so it passes the
                        // size check and reaches this branch.
                        val file = File(activity.photoPath ?: "")
                        val fileRequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

                        // The file is sent under the form field name userfile, with its own file
                        // name as the part's filename.
                        val profileImagePart = MultipartBody.Part.createFormData("userfile", file.name, fileRequestBody)

                        // hideLoading ran at the start of this callback, so loading is shown again
                        // to cover the upload request.
                        activity.showLoading()

                        activity.viewModel.uploadFile(profileImagePart)
                    }
                }
            }
        }
    }
}
