/*
 * Fills MultiSelectFileActivity's file list from a system-folders response. After hiding the
 * loading overlay, it shows an error dialog if the response has an error message. Otherwise it
 * clears activity.files, picks the one list in SystemFiles that matches the current folder's
 * negative ID, turns each entry into a FileDetails with a path under a fixed prefix and that
 * folder's segment, and calls refreshList. Before a successful result arrives, the activity must
 * have currentFolderDetails set with a non-null fileID.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.SystemFiles
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity

/**
 * The type parameter System does not type-check the value; onChanged casts it to
 * Resource<SystemFiles>?, so the observer must be attached to data of that shape.
 */
class SystemFilesObserver<System>(val activity: MultiSelectFileActivity) : Observer<System> {
    override fun onChanged(value: System) {
        // Only the Resource class is checked at runtime; a null value passes the cast and the let
        // below ignores it.
        val response = value as Resource<SystemFiles>?
        val loadingView = activity.findViewById(R.id.loadingRl) as RelativeLayout
        // Hidden before the null check, so the overlay goes away whatever the outcome.
        loadingView.setGone()
        response?.let { event ->
            if (event.getErrorMessage() != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))

                // The !! relies on getErrorMessage() returning the same non-null value as in the
                // check above.
                val message: String = event.getErrorMessage()!!
                builder.setMessage(message)
                // The only button is close with a null listener, so pressing it just dismisses;
                // setCancelable(true) also lets back or an outside tap close the dialog.
                builder.setCancelable(true)

                builder.setPositiveButton(
                    activity.getString(R.string.close), null
                )

                val alert: AlertDialog = builder.create()
                alert.show()
            } else {
                // A success response must carry data; the !! throws NullPointerException when it
                // does not.
                val list = event.data!!
                // Cleared before the switch, so entries from the previous folder never mix with
                // the new ones; for an ID outside "-1" to "-9" no branch runs, files stays empty
                // and refreshList is not called.
                activity.files.clear()
                // Folder IDs "-1" to "-9" are the fixed system folders
                when (activity.currentFolderDetails.fileID!!) {
                    "-1" -> {
                        // Each case reads only its own list from the response; a null list adds
                        // nothing but still reaches refreshList with files empty. The FileDetails
                        // arguments are positional: iconID and iconName, the current folder's
                        // fileID third, the literal "0" fourth, the built path, iconPath, then
                        // username and updateOn twice each, four nulls and fileSize last.
                        list.clocking?.forEach {
                            // Only this folder's path starts with the company's userName, e.g.
                            // userName u1 and entry a.pdf give u1, the fixed prefix, Clocking/ and
                            // a.pdf; getCompany() must return non-null or the !! throws.
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "${activity.viewModel.fileRepository.getCompany()!!.userName}/BOSS Pintar/Clocking/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        // Called once per case after all entries are added, not once per entry.
                        activity.refreshList()
                    }
                    "-2" -> {
                        // From here on the path has no userName part: the employee folder builds
                        // the fixed prefix, then Employee/ and the entry's name.
                        list.employee?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Employee/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-3" -> {
                        // Apart from the list it reads and the path segment, each case below works
                        // the same way as the employee case.
                        list.absence?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Absence/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-4" -> {
                        // For a claim entry named x.jpg, the path is the fixed prefix, Claim/ and
                        // x.jpg.
                        list.claim?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Claim/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-5" -> {
                        // The folder's fileID is copied into every entry as its third argument, so
                        // all entries built in one call share that value.
                        list.budget?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Budget/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-6" -> {
                        // Inventory entries take the Inventory/ segment.
                        list.inventory?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Inventory/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-7" -> {
                        // Invoice entries take the Invoice/ segment.
                        list.invoice?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Invoice/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-8" -> {
                        // Bulletin entries take the Bulletin/ segment.
                        list.bulletin?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Bulletin/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        activity.refreshList()
                    }
                    "-9" -> {
                        // Task entries take the Task/ segment; this is the last fixed folder
                        // handled.
                        list.task?.forEach {
                            activity.files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    activity.currentFolderDetails?.fileID,
                                    "0",
                                    "BOSS Pintar/Task/${it.iconName}",
                                    it.iconPath,
                                    it.username,
                                    it.updateOn,
                                    it.username,
                                    it.updateOn,
                                    null,
                                    null,
                                    null,
                                    null,
                                    it.fileSize
                                )
                            )
                        }
                        // As in every other case, refreshList runs only after the whole task list
                        // has been added.
                        activity.refreshList()
                    }
                }
            }
        }
    }
}
