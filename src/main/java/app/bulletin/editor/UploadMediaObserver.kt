/*
 * Handles the response to each single image upload and keeps the upload chain going. After the
 * shared error check, a response without a mediaID shows a no-connection dialog and stops the
 * chain there. A successful response appends the id as text to activity.mediaIds and calls
 * uploadImages again, so each response drives the next step.
 */
package app.bulletin.editor

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity
import com.orhanobut.logger.Logger

class UploadMediaObserver<T : Any?>(val activity: BulletinEditorActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>
        Logger.d("${activity.tag} uploadMediaResponse ${activity.helper.toJson(response.data)}")
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        // A response that carries an error message is shown as a request error
        var isSuccess = false
        if (response.data != null || response.error != null) {
            if (response.errorMessage != null) {
                val message = response.errorMessage!!
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                isSuccess = true
            }
        }
        if (isSuccess) {
            // A null data value also lands here, because the safe call yields null.
            if ((response.data as UploadImage?)?.mediaID == null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.dialog_noconnection)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // The id is stored as a string, and its position in mediaIds follows the order in
                // which the responses arrive.
                activity.mediaIds.add((response.data as UploadImage?)!!.mediaID!!.toString())
                BulletinEditorActivity.uploadImages(activity)
            }
        }
    }
}
