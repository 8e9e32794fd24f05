/*
 * Upload-service delegate that reacts to the outcome of a log upload. Failures are only logged,
 * split into user cancellation, an upload error carrying a server response, and anything else. On
 * success, the response body is parsed as a StatusResponse and its error or success text is shown
 * as a toast. Only on the success path is log/log_0.csv under the app's external logger directory
 * deleted. The progress and completion callbacks do nothing.
 */
package app.settings

import android.content.Context
import android.util.Log
import android.widget.Toast
import co.evnero.bosscompany.data.response.StatusResponse
import com.google.gson.Gson
import java.io.File
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

class ImportLogUploadReceiver : RequestObserverDelegate {
    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
    }

    override fun onError(context: Context,
                   uploadInfo: UploadInfo, exception: Throwable) {
        val message = "Error: $uploadInfo"
        when (exception) {
            is UserCancelledUploadException -> {
                Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
            }

            is UploadError -> {
                // For an UploadError the server response is logged instead of the upload info.
                Log.e("RECEIVER", "Error, upload error: ${exception.serverResponse}")
            }

            else -> {
                Log.e("RECEIVER", message, exception)
            }
        }
    }

    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        try {
            // A body that Gson cannot turn into a StatusResponse ends in the catch block, so no
            // toast is shown and the log file is kept.
            val response = Gson().fromJson(serverResponse.bodyString, StatusResponse::class.java)

            // Any error value other than the compared literal, null included, takes this branch;
            // the fallback text is used only when error is null.
            if (response.error != "") {
                Log.d("error", response.error ?: "Failed import product")
                Toast.makeText(context, response.error ?: "Failed import log", Toast.LENGTH_SHORT).show()

            } else {
                Toast.makeText(context, response.success ?: "Success import log", Toast.LENGTH_SHORT).show()

                // The uploaded log is no longer needed once the server accepted it
                val succeededImportedFile = File(context.getExternalFilesDir("logger"), "log/log_0.csv")
                if (succeededImportedFile.exists())
                    // The boolean result of delete is not checked.
                    succeededImportedFile.delete()
            }

        } catch (e: Exception) {
            // Parsing and toast failures are only logged, never rethrown to the upload service.
            e.printStackTrace()
            Log.e("error", e.localizedMessage ?: "")
        }
    }

    override fun onCompletedWhileNotObserving() {
    }

}
