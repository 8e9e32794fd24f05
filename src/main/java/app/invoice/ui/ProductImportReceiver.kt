/*
 * Only onSuccess and onError act; the progress and completion callbacks do nothing. onSuccess
 * parses the response body with Gson and shows either the error or the success text, each falling
 * back to a fixed message.
 */
package app.invoice.ui

import android.content.Context
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import com.google.gson.Gson
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

/** The product CSV import's upload: the server's answer is shown; a success reloads the list. */
class ProductImportReceiver(private val activity: InvoiceProductActivity) : RequestObserverDelegate {
    override fun onProgress(context: Context, uploadInfo: UploadInfo) {}

    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        val response = Gson().fromJson(serverResponse.bodyString, StatusResponse::class.java)
        // Only an error field of exactly "" takes the success branch. A null error is not equal to
        // "", so a response without one shows "Failed import product".
        if (response.error != "") activity.showErrorDialog(response.error ?: "Failed import product")
        else activity.showSuccessDialog(response.success ?: "Success import product")
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        // Covers failures where the upload itself did not succeed, showing the exception's message
        // or the fixed text.
        activity.showErrorDialog(exception.localizedMessage ?: "Failed import product")
    }

    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {}

    override fun onCompletedWhileNotObserving() {}
}
