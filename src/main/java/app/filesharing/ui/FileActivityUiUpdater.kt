/*
 * Keeps FileActivity's toolbar items and floating add menu in step with the folder being shown,
 * and advances the activity's depth counters when a folder is entered. onFileOpen records the
 * opened folder and toggles the sort, select and permission items and the add menu. onFileInfo
 * raises both currentDepth and targetDepth before asking the activity to open the folder.
 * onSelectAllChanged shows or hides the add menu with the activity's scale animations.
 */
package app.filesharing.ui

import android.content.Context
import android.view.View
import co.evnero.bosscompany.R
import app.files.listener.FileActionCallback
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.FileActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu

internal class FileActivityUiUpdater(private val activity: FileActivity) : FileActionCallback {
    override fun onFileOpen(fileDetails: FileDetails) {
        activity.currentFolder = fileDetails
        // An empty fileID hides both sort and select.
        activity.sortItem.isVisible = (fileDetails.fileID != "")
        activity.selectItem.isVisible = (fileDetails.fileID != "")
        val pref = activity.getSharedPreferences(
            "co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE
        )
        // The permission item is hidden when the stored userRole is an empty string. Otherwise,
        // including when userRole is absent (null), it is shown only when folderPath has exactly
        // one entry.
        activity.itemPermission.isVisible = if (pref.getString("userRole", null) == "") false else (activity.folderPath.size == 1)
        // The add menu follows the same rule as AddFileClickListener: both IDs must be non-empty.
        // On the hidden path it is collapsed first, so it is not left expanded while gone.
        if (
            fileDetails.fileID != "" && fileDetails.parentFileID != ""
        ) {
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.VISIBLE
        } else {
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).collapse()
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.GONE
        }

    }

    override fun onFileInfo(fileDetails: FileDetails) {
        activity.currentDepth++
        activity.targetDepth++
        activity.openFolder(fileDetails)
    }

    override fun onSelectAllChanged(selected: Boolean) {
        // currentFolder must already be set, normally by onFileOpen, or the !! throws. In a folder
        // that fails the ID check, the menu is left untouched.
        if (
            activity.currentFolder!!.fileID != "" && activity.currentFolder!!.parentFileID != ""
        ) {
            if (selected) {
                activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).startAnimation(activity.scaleUpAnimation)
                activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.VISIBLE
            } else {
                activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).collapse()
                activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).startAnimation(activity.scaleDownAnimation)
                activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.GONE
            }
        }
    }
}
