/*
 * Handles each image upload response by hiding the loading overlay and either reporting the
 * failure or recording the returned media id. A successful response calls
 * NewsManageActivity.uploadImage again, so every upload is chained off the previous one's result
 * and mediaIds grows by one id per success.
 */
package app.news.detail

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.news.NewsManageActivity
import app.network.api.Resource
import app.network.api.setGone

class UploadImageObserver(val activity: NewsManageActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val response = t as Resource<*>?

        val view: View = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        setGone(view)
        var succeeded = false
        if (response != null) {
            // A missing response, or one with neither data nor message, ends the chain with no
            // dialog.
            if (response.data != null || response.message != null) {
                if (response.errorMessage != null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(response.errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    succeeded = true
                }
            }
        }

        if (succeeded) {
            val uploadImage = response!!.data as UploadImage?
            if (uploadImage?.mediaID == null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.dialog_noconnection)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                activity.mediaIds.add(uploadImage.mediaID.toString())
                NewsManageActivity.uploadImage(activity)
            }
        }
    }
}
