/*
 * Keeps the move activity's currentFolder in step with folder navigation. An edited entry becomes
 * the current folder and reopens the move view. A removed entry replaces currentFolder and
 * retitles the action bar, using the home string when it is null.
 */
package app.filesharing.ui

import app.files.listener.FileDetailListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.MoveFileActivity

class MoveFileNavigator(private val activity: MoveFileActivity) : FileDetailListener {

    override fun onFileEdited(fileDetails: FileDetails) {
        activity.currentFolder = fileDetails
        activity.showMoveFragment()
    }

    override fun onFileRemoved(fileDetails: FileDetails?) {
        activity.currentFolder = fileDetails
        when (fileDetails) {
            null -> activity.supportActionBar!!.setTitle(activity.getString(R.string.home))
            else -> activity.supportActionBar!!.setTitle(activity.currentFolder!!.fileName)
        }
    }
}
