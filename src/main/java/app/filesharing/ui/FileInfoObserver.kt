/*
 * Observes a Resource to fill the file-info screen of a FileInfoActivity, or to show an error
 * dialog instead. On success it stores the employee list on the activity, then writes the type,
 * location, created, modified and four permission labels. It reads activity.fileDetails and
 * parentFileDetails, so these must be set before a value is posted. The employees are stored
 * before the permission rows are built, because those rows match permission entries against that
 * list.
 */
package app.filesharing.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.formatDateLong
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.filesharing.FileInfoActivity
import java.util.Locale

class FileInfoObserver(private val activity: FileInfoActivity) : Observer<Resource<*>> {
    override fun onChanged(t: Resource<*>?) {
        // The loading overlay is hidden on every callback, including null and error, so it never
        // stays visible after a response.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (t == null) return
        // An error message wins over any data. The dialog's close button has no listener, so it
        // only dismisses. The return leaves every label and activity.employees as they were
        // before.
        t.getErrorMessage()?.let {
            AlertDialog.Builder(activity).setTitle(activity.getString(R.string.request_error))
                .setMessage(it).setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null).show()
            return
        }

        // A success with null data throws here. The list is copied into a new ArrayList, and the
        // element type of the cast is not checked at runtime.
        activity.employees = ArrayList(t.data!! as Collection<Employee>)

        // file type
        if (activity.fileDetails.isDirectory.equals("1")) {
            activity.findViewById<TextView>(R.id.fileTypeTv).text = activity.getString(R.string.folder)
        } else {
            if (activity.fileDetails.fileName!!.contains(".")) {
                activity.findViewById<TextView>(R.id.fileTypeTv).text =
                    activity.fileDetails.fileName!!.substring(
                        activity.fileDetails.fileName!!.lastIndexOf(".") + 1
                    ).uppercase(Locale.getDefault()) +
                            " ${activity.getString(R.string.file)} (${
                                activity.fileDetails.fileName!!.substring(
                                    activity.fileDetails.fileName!!.lastIndexOf(".")
                                )
                            })"
            } else {
                // A name with no dot gets only the generic file label.
                activity.findViewById<TextView>(R.id.fileTypeTv).text = activity.getString(R.string.file)
            }
        }

        // location
        activity.findViewById<TextView>(R.id.fileLocationTv).text =
            StringBuilder("${activity.getString(R.string.home)}").append(
                activity.fileDetails.filePath!!.substring(
                    activity.fileDetails.filePath!!.indexOf("/"),
                    activity.fileDetails.filePath!!.lastIndexOf("/")
                )
            )

        // create, modified
        if (activity.fileDetails.createdOn != null && activity.fileDetails.createdBy != null) {
            // Created is filled only when both the date and the author are present. The date goes
            // through formatDateLong.
            activity.findViewById<TextView>(R.id.fileCreatedTv).text =
                StringBuilder("${formatDateLong(activity.fileDetails.createdOn!!)} ${
                    activity.getString(R.string.by)
                } ${activity.fileDetails.createdBy}")
            activity.findViewById<TextView>(R.id.fileModifiedTv).text =
                StringBuilder("${formatDateLong(activity.fileDetails.createdOn!!)} ${
                    activity.getString(R.string.by)
                } ${activity.fileDetails.createdBy}")
        } else {
            // A dash is the placeholder when the creation date or author is missing. Modified may
            // still be replaced below.
            activity.findViewById<TextView>(R.id.fileCreatedTv).text = "-"
            activity.findViewById<TextView>(R.id.fileModifiedTv).text = "-"
        }
        // Update info replaces Modified whenever both update fields exist, whichever branch ran
        // above.
        if (activity.fileDetails.updateBy != null && activity.fileDetails.updateOn != null) {
            activity.findViewById<TextView>(R.id.fileModifiedTv).text =
                StringBuilder("${formatDateLong(activity.fileDetails.updateOn!!)} ${
                    activity.getString(R.string.by)
                } ${activity.fileDetails.updateBy}")
        }

        // for file
        if (activity.fileDetails.isDirectory.equals("0")) {
            // The create row and its label are hidden only for exactly "0". Other values leave
            // them as the layout has them.
            activity.findViewById<TextView>(R.id.createLabelTv).visibility = View.GONE
            activity.findViewById<TextView>(R.id.createPermissionTv).visibility = View.GONE
        }

        // permission
        if (activity.fileDetails.fileID!!.toInt() != "0".toInt() &&
            activity.fileDetails.parentFileID!!.toInt() > "0".toInt()
        ) {
            // This branch is reached only when fileID parses to a nonzero number and parentFileID
            // to a positive one. Null throws NullPointerException and non-numeric text throws
            // NumberFormatException. isFolder is true only for an empty isDirectory, so "1" and
            // "0" make it false.
            val isFolder = activity.fileDetails.isDirectory == ""

            // The row shows names only when isFolder is true and either the item's own or the
            // parent's list is non-empty. Otherwise it falls to the company label.
            if ((!activity.fileDetails.allowCreate.isNullOrEmpty() ||
                        !activity.parentFileDetails?.allowCreate.isNullOrEmpty()) && isFolder
            ) {
                // Because isFolder is already true here, the item's own allowCreate is always
                // split. A null own list throws at !!, even if the parent's list is set.
                val perms = if (isFolder) activity.fileDetails.allowCreate!!.split(",") else
                    activity.parentFileDetails?.allowCreate!!.split(",")
                // Only counts are compared, not ids. With three employees and "E1,E2,E9", the text
                // is all employees even though E9 matches no one.
                activity.findViewById<TextView>(R.id.createPermissionTv).text = if (
                    activity.employees.size == perms.size
                ) {
                    activity.getString(R.string.all_employees)
                } else {
                    var developers = ""
                    activity.employees.forEach {
                        // Entries match employeeNo exactly. split keeps surrounding spaces, so "
                        // E2" does not match "E2".
                        if (perms.contains(it.employeeNo)) {
                            developers +=
                                "${it.employeeName}, "
                        }
                    }
                    developers.substring(startIndex = 0, endIndex = developers.lastIndexOf(","))
                }
            } else {
                // The company label is shown when neither list has entries or the item is not
                // flagged as a folder.
                activity.findViewById<TextView>(R.id.createPermissionTv).text =
                    activity.getString(R.string.company)
            }

            // Read permission repeats the create logic, field for field, using allowRead.
            if ((!activity.fileDetails.allowRead.isNullOrEmpty() ||
                        !activity.parentFileDetails?.allowRead.isNullOrEmpty()) && isFolder
            ) {
                val perms = if (isFolder) activity.fileDetails.allowRead!!.split(",") else
                    activity.parentFileDetails?.allowRead!!.split(",")
                activity.findViewById<TextView>(R.id.readPermissionTv).text =
                    if (perms.size == activity.employees.size) {
                        activity.getString(R.string.all_employees)
                    } else {
                        var developers = ""
                        activity.employees.forEach {
                            if (perms.contains(it.employeeNo)) {
                                developers +=
                                    "${it.employeeName}, "
                            }
                        }
                        developers.substring(
                            startIndex = 0, endIndex = developers.lastIndexOf(",")
                        )
                    }
            } else {
                activity.findViewById<TextView>(R.id.readPermissionTv).text =
                    activity.getString(R.string.company)
            }

            // Update permission repeats the same logic using allowUpdate.
            if ((!activity.fileDetails.allowUpdate.isNullOrEmpty() ||
                        !activity.parentFileDetails?.allowUpdate.isNullOrEmpty()) && isFolder
            ) {
                val perms = if (isFolder) activity.fileDetails.allowUpdate!!.split(",") else
                    activity.parentFileDetails?.allowUpdate!!.split(",")
                activity.findViewById<TextView>(R.id.updatePermissionTv).text =
                    if (perms.size == activity.employees.size) {
                        activity.getString(R.string.all_employees)
                    } else {
                        var developers = ""
                        activity.employees.forEach {
                            if (perms.contains(it.employeeNo)) {
                                developers +=
                                    "${it.employeeName}, "
                            }
                        }
                        developers.substring(
                            startIndex = 0, endIndex = developers.lastIndexOf(",")
                        )
                    }
            } else {
                activity.findViewById<TextView>(R.id.updatePermissionTv).text =
                    activity.getString(R.string.company)
            }

            // Delete permission repeats the same logic using allowDelete.
            if ((!activity.fileDetails.allowDelete.isNullOrEmpty() ||
                        !activity.parentFileDetails?.allowDelete.isNullOrEmpty()) && isFolder
            ) {
                val perms = if (isFolder) activity.fileDetails.allowDelete!!.split(",") else
                    activity.parentFileDetails?.allowDelete!!.split(",")
                activity.findViewById<TextView>(R.id.deletePermissionTv).text =
                    if (perms.size == activity.employees.size) {
                        activity.getString(R.string.all_employees)
                    } else {
                        var developers = ""
                        activity.employees.forEach {
                            if (perms.contains(it.employeeNo)) {
                                developers +=
                                    "${it.employeeName}, "
                            }
                        }
                        developers.substring(
                            startIndex = 0, endIndex = developers.lastIndexOf(",")
                        )
                    }
            } else {
                activity.findViewById<TextView>(R.id.deletePermissionTv).text =
                    activity.getString(R.string.company)
            }
        } else {
            // For items with fileID 0 or a parent id that is not positive, a company setting
            // decides all four rows. getCompany() must not return null, and only the exact value
            // "1" grants all employees.
            if (activity.fileInfoViewModel.fileRepository.getCompany()!!.isAllowViewSystemFolder != null &&
                activity.fileInfoViewModel.fileRepository.getCompany()!!.isAllowViewSystemFolder.equals("1")
            ) {
                activity.findViewById<TextView>(R.id.createPermissionTv).text =
                    activity.getString(R.string.all_employees)
                activity.findViewById<TextView>(R.id.readPermissionTv).text =
                    activity.getString(R.string.all_employees)
                activity.findViewById<TextView>(R.id.updatePermissionTv).text =
                    activity.getString(R.string.all_employees)
                activity.findViewById<TextView>(R.id.deletePermissionTv).text =
                    activity.getString(R.string.all_employees)
            } else {
                // Any other company setting, including null, gives the company label on all four
                // permission rows.
                activity.findViewById<TextView>(R.id.createPermissionTv).text =
                    activity.getString(R.string.company)
                activity.findViewById<TextView>(R.id.readPermissionTv).text =
                    activity.getString(R.string.company)
                activity.findViewById<TextView>(R.id.updatePermissionTv).text =
                    activity.getString(R.string.company)
                activity.findViewById<TextView>(R.id.deletePermissionTv).text =
                    activity.getString(R.string.company)
            }
        }
    }
}
