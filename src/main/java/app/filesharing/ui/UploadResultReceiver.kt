/*
 * Observes upload events for FileActivity as an upload-service delegate. Errors are only logged,
 * split into user cancellation, upload errors with their server response, and any other exception
 * with its stack trace. On success, the response body is parsed as a StatusResponse. A non-empty
 * error field is shown in an alert. Otherwise a success toast appears, and both the activity's
 * list and the view model's file repository are refreshed.
 */
package app.filesharing.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.filesharing.FileActivity
import com.google.gson.Gson
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

class UploadResultReceiver(
    name: String,
    private val activity: FileActivity,
    objectRef: String,
    imageUri: Uri?,
    context: Context?,
    private val lifecycleOwner: LifecycleOwner,
) : RequestObserverDelegate {
    /**
     * Progress and both completion callbacks are intentionally empty; only error and success have
     * effects.
     */
    override fun onProgress(context: Context, uploadInfo: UploadInfo) {}

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        // Each error produces one log line under the tag RECEIVER, and nothing is shown to the
        // user.
        if (exception is UserCancelledUploadException) {
            Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
        } else if (exception is UploadError) {
            Log.e("RECEIVER", "Error, upload error: ${exception.serverResponse}")
        } else {
            Log.e("RECEIVER", "Error: $uploadInfo", exception)
        }
    }

    override fun onCompletedWhileNotObserving() {}

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {}

    override fun onSuccess(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse,
    ) {
        try {
            // Gson returns null for an empty body, so the response.error access then throws and
            // the catch shows an alert. Malformed JSON also lands in the catch.
            val response =
                Gson().fromJson(serverResponse.bodyString, StatusResponse::class.java)
            // Both a null and an empty error field count as success.
            if (response.error != null && response.error != "") {
                val msg = response.error!!
                val error = activity.getString(R.string.request_error);
                AlertDialog.Builder(activity)
                    .run {
                        setTitle(error)
                        setMessage(msg)
                        setCancelable(true)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                        )
                        create()
                    }.show()
                // On a reported server error, neither the list nor the repository is refreshed.
                return
            } else {
                Toast.makeText(activity, R.string.upload_success, Toast.LENGTH_SHORT).show()
                activity.refreshList()
                // Refreshing the repository as well as the list means data loaded from the
                // repository afterwards also reflects the upload.
                activity.viewModel.fileRepository.refresh()
            }
        } catch (e: Exception) {
            // Any parse failure, and any exception from the toast or refresh calls, ends here.
            // localizedMessage may be null, which gives an alert with a title and no message.
            e.printStackTrace()
            val msg = e.localizedMessage
            val error = activity.getString(R.string.request_error);
            AlertDialog.Builder(activity)
                .run {
                    setTitle(error)
                    setMessage(msg)
                    setCancelable(true)
                    setPositiveButton(
                        activity.getString(R.string.close),
                        null
                    )
                    create()
                }.show()
        }
    }
}
