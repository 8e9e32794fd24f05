/*
 * On click, asks the user to confirm copying or moving the selected files into the activity's
 * current folder, then starts that operation through the view model's file repository. The
 * activity's isCopy flag chooses the dialog title and message and also becomes the "1" or "0" mode
 * sent to the repository. Both buttons get a ConfirmDialogClickListener that shares one callback,
 * and the request is sent only from that callback's onDismissed.
 */
package app.filesharing.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.filesharing.MoveFileActivity
import unnamed.ConfirmDialogClickListener

class CopyMoveClickListener(private val activity: MoveFileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Because isCopy picks both strings and the mode flag, the dialog wording always matches
        // the operation that is requested.
        val titleRes = if (activity.isCopy) R.string.are_you_sure_you_want_to_copy_these_files else R.string.are_you_sure_you_want_to_move_these_files
        val messageRes = if (activity.isCopy) R.string.your_files_will_be_copied_to_this_directory else R.string.your_files_will_be_moved_to_this_directory
        val callback = object : DialogCallback {
            // Left empty, so nothing is sent from this path; the request goes out only from
            // onDismissed.
            override fun onConfirmed() {}
            override fun onDismissed() {
                // Shows the loading overlay before the request; the !! requires the activity's
                // layout to contain loadingRl.
                activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.makeVisible()
                // no folder chosen yet: fall back to the folder held by the view model
                if (activity.currentFolder == null) activity.currentFolder = activity.viewModel.fileRepository.getFolder().value?.data
                // System files use a separate repository call, and both calls take the same
                // selected ids, target folder id and mode flag. A null currentFolder or fileID
                // after the fallback above throws here.
                if (activity.isSystemFile) {
                    activity.viewModel.fileRepository.copyMoveSystemFile(
                        activity.selectedFileIds,
                        activity.currentFolder!!.fileID!!,
                        if (activity.isCopy) "1" else "0"
                    )
                } else {
                    activity.viewModel.fileRepository.copyMoveFile(
                        activity.selectedFileIds,
                        activity.currentFolder!!.fileID!!,
                        if (activity.isCopy) "1" else "0"
                    )
                }
            }
        }
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only one of the two buttons can end it. The positive listener gets 0 and the negative
        // gets 1; otherwise they share the same strings, activity and callback.
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(titleRes))
            .setMessage(activity.getString(messageRes))
            .setCancelable(false)
            .setPositiveButton(
                activity.getString(R.string.yes),
                ConfirmDialogClickListener(0, titleRes, messageRes, activity, callback)
            )
            .setNegativeButton(
                activity.getString(R.string.no),
                ConfirmDialogClickListener(1, titleRes, messageRes, activity, callback)
            )
            .show()
    }


}
