/*
 * Checks whether there is room for the images queued in the editor before uploading them. After
 * the shared error handling, a non-null error field in StorageLeft is shown as a request error;
 * the create flow differs, since there only a non-empty field counts. Otherwise the byte lengths
 * of activity.imageFiles are summed and compared with the left value. Too little space shows a
 * not-enough-storage dialog, and enough space starts BulletinEditorActivity.uploadImages.
 */
package app.bulletin.editor

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity
import com.orhanobut.logger.Logger

class StorageLeftObserver<T : Any?>(val activity: BulletinEditorActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>
        Logger.d("${activity.tag} getStorageLeftResponse ${activity.helper.toJson(response.data)}")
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
            if ((response.data as StorageLeft?)?.error != null) {
                val message = (response.data as StorageLeft?)?.error ?: ""
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                // File.length returns 0 for a file that does not exist, so such a file adds
                // nothing to the total.
                var imagesSize = 0L
                for (file in activity.imageFiles) {
                    imagesSize += file.length()
                }
                // Example: left is 5000000 and the files are 3000000 and 2500000, giving a total
                // of 5500000, so the dialog appears and no upload starts. A null left throws
                // NullPointerException here.
                if ((response.data as StorageLeft?)?.left!!.toLong() < imagesSize) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.storage_notenough)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    BulletinEditorActivity.uploadImages(activity)
                }
            }
        }
    }
}
