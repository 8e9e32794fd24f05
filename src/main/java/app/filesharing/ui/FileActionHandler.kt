/*
 * Routes the actions chosen on a file in FileBrowserFragment's list to screens, dialogs and
 * repository calls. Most actions first ask the fragment for an edit or delete denial message and
 * show it in an access-denied dialog instead of acting. File details and the current folder travel
 * to other activities as Gson JSON strings in intent extras, and copy and move share
 * MoveFileActivity, told apart by the isCopy flag. Download is handed back to the fragment through
 * its pendingDownload field before downloadFile runs, and delete waits for a yes/no confirmation.
 */
package app.filesharing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.files.listener.FileOperationListener
import app.files.listener.RefreshListener
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.FileInfoActivity
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity
import co.evnero.bosscompany.module.filesharing.MoveFileActivity
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity
import com.google.gson.Gson
import kotlin.math.absoluteValue

class FileActionHandler(val fragment: FileBrowserFragment) : FileOperationListener {
    override fun onInfoSelected(fileDetails: FileDetails) {
        val intent = Intent(fragment.requireContext(), FileInfoActivity::class.java)
        // The receiving activity must parse these JSON strings back under the same extra keys.
        intent.putExtra("fileDetails", Gson().toJson(fileDetails))
        intent.putExtra("currentFolder", Gson().toJson(fragment.currentFile))
        fragment.startActivity(intent)
    }

    override fun onRenameSelected(fileDetails: FileDetails) {
        // The denial message is computed twice, once to test it and once to show it; any non-null
        // message stops the rename.
        if (fragment.getEditDeniedMessage(fileDetails) != null) {
            alertValidation(fragment.requireContext(), fragment.getEditDeniedMessage(fileDetails)!!)
            return
        }

        InputDialogFragment().apply {
            // After a rename the dialog calls back here, which shows the loading overlay and
            // reloads the folder so the list picks up the change.
            listAdapter = object : RefreshListener {
                override fun onRefresh() {
                    val loadingRl = fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
                    loadingRl.makeVisible()
                    fragment.loadFiles()
                }
            }

            val bundle = Bundle()
            bundle.putString("fileDetails", Gson().toJson(fileDetails))
            arguments = bundle
        }.show(fragment.childFragmentManager, null)
    }

    override fun onPermissionSelected(fileDetails: FileDetails) {
        // An empty file ID sends the user to company settings instead of the per-file permission
        // screen.
        if (fileDetails.fileID == "") {
            fragment.startActivity(Intent(fragment.requireContext(), CompanySettingsActivity::class.java))
        } else {
            if (fragment.getEditDeniedMessage(fileDetails) != null) {
                alertValidation(fragment.requireContext(), fragment.getEditDeniedMessage(fileDetails)!!)
                return
            }

            val intent = Intent(fragment.requireContext(), FilePermissionActivity::class.java)
            intent.putExtra("fileDetails", Gson().toJson(fileDetails))
            fragment.startActivity(intent)
        }
    }

    override fun onCopySelected(fileDetails: FileDetails) {
        if (fragment.getEditDeniedMessage(fileDetails) != null) {
            alertValidation(fragment.requireContext(), fragment.getEditDeniedMessage(fileDetails)!!)
            return
        }

        val intent = Intent(fragment.requireContext(), MoveFileActivity::class.java)
        intent.putExtra("isCopy", true)
        // MoveFileActivity receives the selection as a list, here holding only this file's ID.
        intent.putExtra("selectedFileID", ArrayList(listOf(fileDetails.fileID)))
        // A parent ID of zero or below marks a system file; a null parent ID throws here, and a
        // non-numeric one throws NumberFormatException.
        intent.putExtra("isSystemFile", fileDetails.parentFileID!!.toInt() <= "0".toInt())
        fragment.startActivity(intent)
    }

    override fun onMoveSelected(fileDetails: FileDetails) {
        if (fragment.getEditDeniedMessage(fileDetails) != null) {
            alertValidation(fragment.requireContext(), fragment.getEditDeniedMessage(fileDetails)!!)
            return
        }

        val intent = Intent(fragment.requireContext(), MoveFileActivity::class.java)
        intent.putExtra("isCopy", false)
        intent.putExtra("selectedFileID", ArrayList(listOf(fileDetails.fileID)))
        intent.putExtra("isSystemFile", fileDetails.parentFileID!!.toInt() <= "0".toInt())
        fragment.startActivity(intent)
    }

    override fun onDownloadSelected(fileDetails: FileDetails) {
        val role = fragment.requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)
        // Allowed when the stored role check passes or the current folder's comma-separated
        // allowCreate list contains the employee number exactly, e.g. "12,34" admits "34" but not
        // "3"; currentFile and employee must both be non-null or this throws.
        val allowCreate = role != "" || (!fragment.currentFile!!.allowCreate.isNullOrEmpty() && listOf(*fragment.currentFile!!.allowCreate!!.split(",").toTypedArray()).contains(fragment.viewModel.employee!!.employeeNo))

        if (!allowCreate) {
            val context = fragment.requireContext()
            alertValidation(context, context.getText(R.string.not_allowed_create_new_folder_by_current_permission))
        } else {
            // The file is parked on the fragment because downloadFile takes no argument and reads
            // pendingDownload itself.
            fragment.pendingDownload = fileDetails
            fragment.downloadFile()
        }
    }

    override fun onDeleteSelected(fileDetails: FileDetails) {
        if (fragment.getDeleteDeniedMessage(fileDetails) != null) {
            alertValidation(fragment.requireContext(), fragment.getDeleteDeniedMessage(fileDetails)!!)
            return
        }
        alertDialog(
                fragment.requireContext(),
                (fragment.getString(R.string.delete) + " " + fileDetails.fileName),
                fragment.getString(R.string.this_action_cannot_be_undone),
                object : DialogCallback {
                    // Despite its name, onDismissed is wired to the Yes button, so the deletion
                    // happens here.
                    override fun onDismissed() {
                        // A negative parent ID routes to category deletion using its absolute
                        // value, e.g. -3 becomes "3"; any other parent ID deletes the file
                        // normally.
                        if (fileDetails.parentFileID!!.toInt() < "0".toInt())
                            fragment.viewModel.fileRepository.deleteFileCategory(listOf(fileDetails.fileID!!), fileDetails.parentFileID!!.toInt().absoluteValue.toString())
                        else
                            fragment.viewModel.fileRepository.deleteFiles(listOf(fileDetails.fileID!!))
                    }

                    // No is wired to onConfirmed, which leaves the file untouched.
                    override fun onConfirmed() {
                    }
                }
        )
    }

    /**
     * Cancelable single-button dialog used for every denial message in this handler.
     */
    private fun alertValidation(context: Context, message: CharSequence) {
        AlertDialog.Builder(context)
                .setTitle(R.string.access_denied)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.close), null)
                .create().show()
    }

    /**
     * Not cancelable, so the user must answer; Yes calls onDismissed and No calls onConfirmed.
     */
    private fun alertDialog(context: Context, title: String, message: String, dialogOptionListener: DialogCallback) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.yes)) { _, _ -> dialogOptionListener.onDismissed() }
                .setNegativeButton(context.getString(R.string.no)) { _, _ -> dialogOptionListener.onConfirmed() }
                .create().show()
    }
}
