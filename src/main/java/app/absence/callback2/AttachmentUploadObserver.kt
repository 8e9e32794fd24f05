/*
 * Decides, once the remaining storage has been fetched, whether a chosen file can be uploaded for
 * an absence in AbsenceAddActivity. A request error or an error inside StorageLeft is shown in a
 * dialog, as is a file larger than the space left. Otherwise the file is wrapped as a multipart
 * form part and passed to the absence repository through setCallback.
 */
package app.absence.callback2

import androidx.lifecycle.Observer
import androidx.appcompat.app.AlertDialog
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.absence.AbsenceAddActivity
import kotlinx.android.synthetic.main.activity_absence_add.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class AttachmentUploadObserver(private val activity: AbsenceAddActivity, private val file: File) : Observer<Resource<StorageLeft>> {
    override fun onChanged(t: Resource<StorageLeft>?) {
        activity.loadingRl.setGone()

        t?.let { response ->
            if (response.getErrorMessage() != null) {
                val errorMessage = response.getErrorMessage()

                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()

            } else {
                // Data must be present whenever there is no request error.
                val storageLeft = response.data!!

                storageLeft.let {
                    if (it.error != null) {
                        val errorMessage = it.error!!

                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(activity.getString(R.string.request_error))
                        builder.setMessage(errorMessage)
                        builder.setCancelable(true)
                        builder.setPositiveButton(activity.getString(R.string.close), null)
                        builder.create().show()
                    } else {
                        // Upload only when the remaining storage can hold the file
                        if (it.left!!.toLong() < file.length()) {
                            // For example, left 500 with an 800-byte file shows this dialog; left
                            // 800 or more lets the upload go ahead, since equal sizes pass.
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(activity.getString(R.string.request_error))
                            builder.setMessage(activity.getText(R.string.storage_notenough))
                            builder.setCancelable(true)
                            builder.setPositiveButton(activity.getString(R.string.close), null)
                            builder.create().show()
                        } else {
                            // The file is sent whole with the media type multipart/form-data under
                            // the form field userfile, keeping its own file name.
                            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                            val attachmentPart =
                                MultipartBody.Part.createFormData("userfile", file.name, requestBody)
                            // The prepared part goes to absenceRepository through setCallback, the
                            // only step that hands the file on.
                            activity.viewModel.absenceRepository.setCallback(attachmentPart)
                        }
                    }
                }
            }
        }
    }
}
