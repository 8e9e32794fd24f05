/*
 * Reacts to the result of a file details request on the permission screen. The loading view is
 * hidden on every emission and an error opens a dialog. On success the activity either reloads the
 * root folder or closes.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity

class FileDetailsObserver2(private val activity: FilePermissionActivity) : Observer<Any> {
    override fun onChanged(`object`: Any?) {
        val resource = `object` as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        if (resource != null) {
            if (resource.errorMessage != null) {
                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(resource.errorMessage!!)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            } else {
                // The id compared here is read from the view model's filterDetails value, not from
                // the emitted resource. If it matches the screen's file, the loader is shown again
                // while fetchRootFolder runs; otherwise the activity finishes.
                val fileId: String? = (activity.viewModel.filterDetails.value!! as Resource<FileDetails>).data!!.fileID
                if (fileId == activity.fileDetails.fileID) {
                    val refresh = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                    refresh.makeVisible()
                    activity.viewModel.fileRepository.fetchRootFolder()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
