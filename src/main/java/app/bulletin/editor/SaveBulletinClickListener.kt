/*
 * Asks for confirmation before saving the bulletin being edited, then starts the save pipeline.
 * The yes and no buttons each get a ConfirmDialogClickListener that shares one DialogCallback. The
 * work happens in its onDismissed, while onConfirmed does nothing. The pipeline rebuilds the
 * activity's imageFiles from the editor items. When there are images to upload it requests storage
 * first; otherwise it submits the bulletin directly.
 */
package app.bulletin.editor

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import unnamed.ConfirmDialogClickListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity
import java.io.File

class SaveBulletinClickListener(val activity: BulletinEditorActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val dialogOptionListener = object :
            DialogCallback {
            override fun onDismissed() {
                val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingRl.makeVisible()
                // Both lists are cleared so that the size check and the collected media ids
                // reflect only this save attempt.
                activity.imageFiles.clear()
                activity.mediaIds.clear()
                // Only local images that have no media id yet still need to be uploaded
                for (editorItem in activity.editorItems) {
                    // For image items, subtitle holds the local file path used to build the File
                    // below.
                    if (editorItem.format == BulletinEditorFormat.IMAGE && editorItem.subtitle != null && editorItem.detail == null) {
                        activity.imageFiles.add(File(editorItem.subtitle ?: ""))
                    }
                }
                if (activity.imageFiles.isNotEmpty()) {
                    // With images pending, the storage figure is fetched before any upload, so
                    // their total size can be checked against it.
                    activity.viewModel.bulletinRepository.loadStorage()
                } else {
                    activity.submitBulletin()
                }
            }

            override fun onConfirmed() {}

        }
        // The first argument of ConfirmDialogClickListener selects which button it handles
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.make_new_bulletin))
            .setMessage(activity.getString(R.string.are_you_sure_you_want_to_save_this_bulletin))
            .setCancelable(false)
            .setPositiveButton(
                activity.getString(R.string.yes),
                ConfirmDialogClickListener(
                    0,
                    R.string.make_new_bulletin,
                    R.string.are_you_sure_you_want_to_save_this_bulletin,
                    activity,
                    dialogOptionListener
                )
            )
            .setNegativeButton(
                activity.getString(R.string.no),
                ConfirmDialogClickListener(
                    1,
                    R.string.make_new_bulletin,
                    R.string.are_you_sure_you_want_to_save_this_bulletin,
                    activity,
                    dialogOptionListener
                )
            )
            .create()
            .show()
    }
}
