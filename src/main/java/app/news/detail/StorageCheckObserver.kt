/*
 * Checks the remaining storage reported by the server against the total size of the pending image
 * files before any upload starts. After hiding the loading overlay, it shows a request error for
 * an errorMessage or a StorageLeft error. It shows a not-enough-storage dialog when the images do
 * not fit, and otherwise calls NewsManageActivity.uploadImage.
 */
package app.news.detail

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.news.NewsManageActivity
import app.network.api.Resource
import app.network.api.setGone

class StorageCheckObserver(val activity: NewsManageActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val result = t as Resource<*>?

        val view: View = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        setGone(view)
        var succeeded = false
        if (result != null) {
            if (result.data != null || result.message != null) {
                if (result.errorMessage != null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(result.errorMessage!!)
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
            // Any non-null error, even an empty string, counts as a failure here, unlike the save
            // observers, which compare against "".
            val storageLeft = result!!.data as StorageLeft?
            if (storageLeft?.error != null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage((result.data as StorageLeft).error ?: "")
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // Sums File.length() over imageFiles, which gives 0 for a file that no longer
                // exists.
                var totalImageSize: Long = 0
                for (file in activity.imageFiles) {
                    totalImageSize += file.length()
                }

                // For example, left 5000 with files of 3000 and 2500 gives a total of 5500, so the
                // error shows; equal sizes pass. left is converted to Long and must be non-null.
                if ((result.data as StorageLeft?)?.left!!.toLong() < totalImageSize) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.storage_notenough)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    NewsManageActivity.uploadImage(activity)
                }
            }
        }
    }
}
