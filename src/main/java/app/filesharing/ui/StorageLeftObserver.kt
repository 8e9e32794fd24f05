/*
 * Reacts to storage-quota results for FileActivity: each successful result updates the storage
 * progress bar and text, and, if the activity has a file waiting in pendingUri, checks that the
 * remaining space covers that file before uploading it. The activity must set pendingUri before
 * the result arrives for the check to run. Failed results and exceptions during the check end in a
 * request-error dialog.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.filesharing.FileActivity
import java.io.File
import java.util.Locale

class StorageLeftObserver<T>(val activity: FileActivity) : Observer<T> {

    override fun onChanged(t: T?) {
        // Unchecked cast; only attach this observer to a LiveData of Resource<StorageLeft>.
        val resource = t as Resource<StorageLeft>?
        if (ifResourceHandled(activity, resource)) {
            bindDataToView(resource!!.data!!)
            // check the free space before uploading the pending file
            if (activity.pendingUri != null) {
                try {
                    val uri = activity.pendingUri!!
                    // Cleared before the check so each pending file is handled once, whether it
                    // uploads, is rejected or fails.
                    activity.pendingUri = null

                    val resourceData = resource.data!!
                    val left = resourceData.left!!
                    // File.length() returns 0 for a path that does not exist, so such a URI passes
                    // this check; with left 500, a 600-byte file is rejected.
                    if (left.toLong() < File(uri.path ?: "").length()) {
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.not_enough_space)
                            .setMessage(R.string.storage_notenough)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .create().show()
                    } else
                        activity.uploadFile(uri, activity, activity)
                } catch (e: Exception) {
                    // Also cleared on failure so the same file is not retried on the next result.
                    activity.pendingUri = null
                    e.printStackTrace()
                    alertRequestError(activity, e.localizedMessage ?: "")
                }
            }
        }
    }

    private fun bindDataToView(storage: StorageLeft) {
        // A non-positive left or available value fills the bar to 100 and keeps the division below
        // off a zero divisor.
        if (storage.left!!.toDouble() <= 0 || storage.available!!.toDouble() <= 0) {
            val pb = activity.findViewById<ProgressBar>(R.id.storageLeftPb)
            pb.progress = 100
        } else {
            // set progress bar value
            val pb = activity.findViewById<ProgressBar>(R.id.storageLeftPb)
            // Used as a share of available, e.g. used 250 and available 1000 give 25.
            pb.progress =
                ((storage.used!!.toDouble() / storage.available!!.toDouble()) * 100).toInt()
        }

        // set storage left text
        var strProgress: String
        strProgress = if (storage.available!!.toDouble() <= 0) {
            String.format(Locale.US, "", (storage.used!!.toDouble() / 0.1) * 100)
        } else {
            val percent =
                (storage.used!!.toDouble() / storage.available!!.toDouble()) * 100
            String.format(Locale.US, "", percent)
        }

        // scale both sizes down by 1024 for each unit step
        var availableStorage = storage.available!!.toDouble() / 1024.0
        var strPrefixAvailable: String
        var strPrefixUsed = ""
        if (availableStorage >= 1024.0) {
            availableStorage /= 1024.0
            strPrefixAvailable = ""
        } else {
            strPrefixAvailable = ""
        }
        if (availableStorage >= 1024.0) {
            availableStorage /= 1024.0
            strPrefixAvailable = ""
        }

        // Used storage is scaled apart from available storage, so the two can end up divided a
        // different number of times.
        var usedStorage = storage.used!!.toDouble() / 1024.0
        if (usedStorage >= 1024.0) {
            usedStorage /= 1024.0
        } else {
            strPrefixUsed = ""
        }
        if (usedStorage >= 1024.0) {
            usedStorage /= 1024.0
            strPrefixUsed = ""
        }

        val storageLeftTv = activity.findViewById<TextView>(R.id.storageLeftTv)
        storageLeftTv.text = StringBuilder()
            .append(String.format(Locale.US, "", usedStorage)).append(' ').append(strPrefixUsed)
            .append(' ')
            .append(activity.getString(R.string.of)).append(' ')
            .append(String.format(Locale.US, "", availableStorage)).append(' ')
            .append(
                strPrefixAvailable
            ).append(' ').append('(').append(strProgress).append("%)").toString()
    }

    // true when the resource holds a result without an error message, otherwise the error is shown
    private fun ifResourceHandled(context: Context, resource: Resource<*>?): Boolean {
        // A null resource, or one with neither data nor error, returns false without a dialog.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage == null) {
                return true
            }
            alertRequestError(context, resource.errorMessage!!)
        }
        return false
    }

    /**
     * Shared by failed results and by exceptions thrown during the upload size check.
     */
    private fun alertRequestError(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.request_error))
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(context.getString(R.string.close), null)
            .create().show()
    }
}
