/*
 * Handles each new file-list result for FileBrowserFragment: it stops the pull-to-refresh spinner
 * and hides the loading overlay, then, if the result carries data and no error message, copies the
 * files into the fragment and rebuilds its adapter. An error message is shown in a dialog and the
 * list already on screen is left as it was.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileSharing
import java.util.ArrayList

class FileListObserver<T>(val fragment: FileBrowserFragment) : Observer<T> {
    override fun onChanged(t: T?) {
        // Unchecked cast; this observer must only be attached to a LiveData of
        // Resource<FileSharing>.
        val resource = t as Resource<FileSharing>?

        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl).isRefreshing = false
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (ifResourceHandled(fragment.requireContext(), resource)) {
            fragment.files = ArrayList(resource!!.data!!.files!!)
            // Only in the employee's own root folder is an extra entry with ID "0" appended, its
            // path built under the current folder's path and its parent taken from the response.
            if (fragment.currentFile!!.fileID == fragment.viewModel.employeeLiveData.value!!.data!!.fileID) {
                fragment.addFile(
                        "0",
                        "BOSS Pintar",
                        resource.data!!.parentFileID!!,
                        "${fragment.currentFile!!.filePath}/BOSS Pintar",
                        0
                )
            }
            fragment.setupAdapter()
        }
    }

    // true when the resource holds a result without an error message, otherwise the error is shown
    private fun ifResourceHandled(context: Context, resource: Resource<*>?): Boolean {
        // A null resource, or one with neither data nor error, is ignored without any dialog.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage == null) {
                return true
            }
            AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.request_error))
                    .setMessage(resource.errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(context.getString(R.string.close), null)
                    .create().show()
        }
        return false
    }
}
