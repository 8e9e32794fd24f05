/*
 * Checks the server's remaining-storage figure against the chosen file before an attachment is
 * uploaded. On each result it hides the overlay and shows a dialog for a request error, a server
 * error or too little space. Otherwise it builds a multipart part from activity.attachmentPath,
 * makes sure an UploadImageObserver is watching uploadImageResult, shows the overlay again and
 * calls uploadMedia. The upload result then drives UploadImageObserver, which submits the claim.
 */
package app.claim.callbacks

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class StorageLeftObserver<T>(val activity: ClaimAddActivity, val file: File) :
    Observer<T> {

    override fun onChanged(result: T) {
        // Unlike the list observers, this cast is non-nullable, so the result is used directly
        // without a null check.
        val it = result as Resource<StorageLeft>
        // Logs the storage data as JSON, tagged with the activity's logTag.
        com.orhanobut.logger.Logger.d(activity.logTag + "  saveHandler storageLeft() " + activity.gson.toJson(
                it.data
            )
        )

        val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
        loadingRl.setGone()
        if (it.getErrorMessage() != null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(it.getErrorMessage()!!)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        } else {
            it.data?.let {
                // A server-side error text takes priority over the storage comparison.
                if (it.error != null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(it.error!!)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else if (it.left!!.toLong() < file.length()) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(R.string.storage_notenough)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // The uploaded file is read from attachmentPath, not from the file used for
                    // the size check above.
                    val attachmentFile = File(activity.attachmentPath ?: "")
                    // The file contents become the request body with the multipart/form-data media
                    // type.
                    val token = attachmentFile.asRequestBody(
                        "multipart/form-data".toMediaTypeOrNull()
                    )
                    // The part is sent under the form field "userfile", with the file's own name
                    // as its filename.
                    val body = MultipartBody.Part.createFormData(
                        "userfile", attachmentFile.name, token
                    )
                    // One observer takes the upload of each attempt; another for a retry would submit again.
                    if (!activity.viewModel.uploadImageResult.hasObservers()) activity.viewModel
                        .uploadImageResult.observe(
                            activity, UploadImageObserver(activity))

                    val loadingRl =
                        activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
                    // The overlay was hidden above, so it is shown again here; UploadImageObserver
                    // hides it when the upload responds.
                    loadingRl.makeVisible()

                    activity.viewModel.uploadMedia(body)
                }
            }
        }
    }

}
