/*
 * Handles taps on FileActivity's add control. It collapses the floating menu and makes sure a
 * current folder is known. It then checks whether adding is allowed here, and either opens
 * InputDialogFragment or shows an access-denied alert. When the activity has no current folder
 * yet, it falls back to the file details held in the view model's LiveData; if those are missing
 * too, it shows a request-error alert and stops. The dialog receives the current folder as JSON
 * under the "currentFolderDetails" argument key, plus a refresh callback that reloads the
 * activity's list.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import app.files.listener.RefreshListener
import app.network.api.Resource
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.FileActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.google.gson.Gson

internal class AddFileClickListener(private val activity: FileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).collapse()

        // Filling currentFolder here from the view model is what lets the later !! accesses pass
        // on this path.
        if (activity.currentFolder == null) {
            val res = activity.viewModel.getFileDetails().value as Resource<*>?

            if (res?.data != null) {
                // The cast assumes the LiveData holds a Resource whose data is FileDetails; any
                // other data type throws ClassCastException.
                activity.currentFolder = res.data as FileDetails
            } else {
                val error = activity.getText(R.string.request_error)
                val msg = activity.getText(R.string.retrieving_data_failed_please_refresh)
                AlertDialog.Builder(activity)
                    .run {
                        setTitle(error)
                        setMessage(msg)
                        setCancelable(true)
                        setPositiveButton(activity.getString(R.string.close), null)
                        create()
                    }.show()

                // Without a folder there is nothing to serialize for the dialog, so the tap ends
                // after the alert.
                return
            }
        }
        // Adding is allowed at depth 0, or in any folder whose fileID and parentFileID are both
        // non-empty. For example, depth 2 with an empty parentFileID falls to the "not allowed
        // into this folder" alert.
        if (activity.currentDepth == 0 ||
            (
                activity.currentFolder!!.fileID != "" && activity.currentFolder!!.parentFileID != ""
            )
        ) {
            // Passing the folder check is not enough: the activity's own create permission also
            // decides between the dialog and a second, differently worded access-denied alert.
            if (activity.canCreateFile()) {
                val dialog = InputDialogFragment()
                // The dialog can call onRefresh to reload the activity's list.
                dialog.listAdapter = object : RefreshListener {
                    override fun onRefresh() {
                        activity.refreshList()
                    }
                }
                val bundle = Bundle()
                bundle.putString("currentFolderDetails", Gson().toJson(activity.currentFolder))
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, null)
            } else {
                val error = activity.getText(R.string.access_denied)
                val msg =
                    activity.getText(R.string.not_allowed_create_new_folder_by_current_permission)
                AlertDialog.Builder(activity)
                    .run {
                        setTitle(error)
                        setMessage(msg)
                        setCancelable(true)
                        setPositiveButton(activity.getString(R.string.close), null)
                        create()
                    }.show()
            }
        } else {
            val error = activity.getText(R.string.access_denied)
            val msg =
                activity.getText(R.string.you_are_not_allowed_to_add_new_file_folder_into_this_folder)
            AlertDialog.Builder(activity)
                .run {
                    setTitle(error)
                    setMessage(msg)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                    create()
                }.show()
        }
    }
}
