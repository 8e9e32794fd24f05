/*
 * Reacts to the storage-left check that comes before a log upload. After hiding the loading
 * overlay, it stops with a dialog on a request error, on a non-empty error field in the
 * StorageLeft body, or when the file is larger than the space left. Otherwise it uploads
 * activity.filePath as a multipart part through viewModel.getLogCount, and SubmitLogObserver turns
 * that result into the log submission.
 */
package app.insertlog

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.insertlog.InsertLogActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * file is used only for its length in the storage check; the uploaded part is built from
 * activity.filePath.
 */
class FileUploadObserver<T>(private val activity: InsertLogActivity,
                            private val file: File) : Observer<T> {
    override fun onChanged(value: T) {
        val response: Resource<StorageLeft>? = value as Resource<StorageLeft>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null) {
            if (response.getErrorMessage() != null) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(response.getErrorMessage()!!)
                    setPositiveButton(
                        activity.getString(R.string.close),
                        null
                        )
                    setCancelable(true)
                }.show()
            } else {
                // A request can succeed and still carry an error string in its body. A null or
                // empty string counts as no error.
                val responseError = response.data?.error

                if (!responseError.isNullOrEmpty()) {
                    AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(responseError)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                            )
                        setCancelable(true)
                    }.show()
                } else {
                    // the remaining storage has to hold the selected file
                    if (response.data?.left!!.toLong() < file.length()) {
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(R.string.storage_notenough)
                            setPositiveButton(
                                activity.getString(R.string.close),
                                null
                                )
                            setCancelable(true)
                        }.show()
                    } else {
                        activity.let {
                            val file = File(it.filePath.orEmpty())
                            val body = file.asRequestBody("multipart/form-data".toMediaType())
                            val fileToUpload = MultipartBody.Part.createFormData("userfile", file.name, body)

                            // The observer is attached only while logCount has none, so repeated
                            // uploads reuse one SubmitLogObserver instead of stacking observers
                            // that would each submit the log.
                            if (!it.viewModel.logCount.hasObservers()) {
                                it.viewModel.logCount.observe(it, SubmitLogObserver(it))
                            }

                            // The overlay is shown again here and hidden by SubmitLogObserver when
                            // logCount emits.
                            it.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

                            it.viewModel.getLogCount(
                                fileToUpload
                            )
                        }
                    }
                }
            }
        }
    }
}
