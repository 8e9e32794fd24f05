/*
 * Filters destination picks in MoveFileFragment. A picked entry reaches the fragment's listener
 * through onFileEdited only if its isDirectory value contains no "0". For users with a role, the
 * employee must also be able to read both the picked folder and the fragment's selectedFolder.
 * Each failed read check shows its own access-denied alert and stops the pick.
 */
package app.filesharing.ui

import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import app.core.ui.ExportUtils
import app.files.listener.FileSelectListener
import co.evnero.bosscompany.data.response.FileDetails

internal class PermissionCheckingFileListener(private val fragment: MoveFileFragment) : FileSelectListener {
    override fun onFileSelected(fileDetails: FileDetails) {
        // An isDirectory containing "0" is dropped with no feedback; a null isDirectory throws.
        if (fileDetails.isDirectory!!.contains("0")) { return }

        val context = fragment.requireContext()

        // Without a user role, both read checks are skipped and the pick goes straight through.
        if (ExportUtils.hasUserRole(context)) {
            // Check if user can access the destination directory
            if (!ExportUtils.canEmployeeRead(fileDetails, fragment.viewModel.getEmployee()!!.employeeNo!!)) {
                AlertDialog.Builder(context)
                    .run {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.not_allowed_access_folder_by_destination_permission)
                        setCancelable(true)
                        setPositiveButton(context.getString(R.string.close), null)
                        create()
                    }.show()
                return
            }

            // Check if user can access the current directory
            if (!ExportUtils.canEmployeeRead(fragment.selectedFolder!!, fragment.viewModel.getEmployee()!!.employeeNo!!)) {
                AlertDialog.Builder(context)
                    .run {
                        setTitle(R.string.access_denied)
                        setMessage(R.string.not_allowed_access_folder_by_current_permission)
                        setCancelable(true)
                        setPositiveButton(context.getString(R.string.close), null)
                        create()
                    }.show()
                return
            }
        }
        // Reached only after all applicable checks pass.
        fragment.listener.onFileEdited(fileDetails)
    }
}
