/*
 * Bottom sheet of actions for one file or folder, rebuilt from FileDetails JSON passed under the
 * "fileDetails" argument. onCreateView inflates the layout and fills in the name, path and icon.
 * It then shows or hides each action row based on the item's ids and directory flag, and in one
 * case on the stored user role. Each row's click dismisses the sheet and passes the same
 * FileDetails to the matching FileOperationListener method, so listener must be set before any
 * tap.
 */
package app.filesharing.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ui.ExportUtils
import app.network.api.glide
import app.files.listener.FileOperationListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

class MoreInfoBottomSheet : BottomSheetDialogFragment() {

    private lateinit var fileDetails: FileDetails

    lateinit var listener: FileOperationListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottomsheet_filesharing, container, false).also { view ->
        // get data from bundle
        val gson = Gson()
        // Parsed on every view creation; the argument must hold FileDetails JSON.
        fileDetails = gson.fromJson(arguments?.getString("fileDetails"),FileDetails::class.java)

        // Each lookup uses !!, so the inflated layout must contain every one of these ids.
        val filePathTv = view.findViewById<TextView>(R.id.filePathTv)!!
        val fileNameTv = view.findViewById<TextView>(R.id.fileNameTv)!!
        val fileIconIv = view.findViewById<ImageView>(R.id.fileIconIv)!!
        val infoIcon = view.findViewById<ImageView>(R.id.fileInfoIv)!!
        val permissionBtn = view.findViewById<LinearLayout>(R.id.filePermissionLl)!!
        val downloadBtn = view.findViewById<LinearLayout>(R.id.fileDownloadLl)!!
        val renameBtn = view.findViewById<LinearLayout>(R.id.fileRenameLl)!!
        val copyBtn = view.findViewById<LinearLayout>(R.id.fileCopyLl)!!
        val moveBtn = view.findViewById<LinearLayout>(R.id.fileMoveLl)!!
        val deleteBtn = view.findViewById<LinearLayout>(R.id.fileDeleteLl)!!

        fileNameTv.text = fileDetails.fileName
        // Drops the text before the first slash and puts the home string in front, so
        // "root/docs/a.pdf" shows as home followed by "/docs/a.pdf". A path with no slash makes
        // indexOf return -1 and substring throw, and a null path fails on !!.
        filePathTv.text = "${getString(R.string.home)}${fileDetails.filePath!!.substring(fileDetails.filePath!!.indexOf("/"))}"

        // Branches are tested in order, so an empty fileID takes priority over both parent id
        // checks.
        when {
            fileDetails.fileID == "" -> {
                // Empty fileID uses the folder_copy icon, and only the permission row can be
                // visible.
                glide().load(R.drawable.folder_copy).into(fileIconIv)
                // Reads userRole from the app's private preferences. A missing key returns null,
                // which does not equal "" and hides the row.
                if (requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                        .getString("userRole", null) == "") {
                    permissionBtn.visibility = View.VISIBLE
                } else {
                    permissionBtn.visibility = View.GONE
                }
                downloadBtn.visibility = View.GONE
                renameBtn.visibility = View.GONE
                copyBtn.visibility = View.GONE
                moveBtn.visibility = View.GONE
                deleteBtn.visibility = View.GONE
            }
            fileDetails.parentFileID == "" -> {
                // Empty parentFileID uses the plain folder icon and hides every action row.
                glide().load(R.drawable.folder).into(fileIconIv)
                permissionBtn.visibility = View.GONE
                downloadBtn.visibility = View.GONE
                renameBtn.visibility = View.GONE
                copyBtn.visibility = View.GONE
                moveBtn.visibility = View.GONE
                deleteBtn.visibility = View.GONE
            }
            // A parent id below zero shows download, copy, move and delete and hides rename and
            // permission. toInt throws on a parent id that is not numeric.
            fileDetails.parentFileID != null && fileDetails.parentFileID!!.toInt() < "0".toInt() -> {
                glide().load(ExportUtils.getFileIconRes(fileDetails.fileName!!, fileDetails.isDirectory == "1")).into(fileIconIv)
                permissionBtn.visibility = View.GONE
                downloadBtn.visibility = View.VISIBLE
                renameBtn.visibility = View.GONE
                copyBtn.visibility = View.VISIBLE
                moveBtn.visibility = View.VISIBLE
                deleteBtn.visibility = View.VISIBLE
            }
            else -> {
                // All other items show rename, copy, move and delete; directories get permission
                // instead of download, and files get the reverse.
                glide().load(ExportUtils.getFileIconRes(fileDetails.fileName!!, fileDetails.isDirectory == "1")).into(fileIconIv)

                if (fileDetails.isDirectory == "1") {
                    permissionBtn.visibility = View.VISIBLE
                    downloadBtn.visibility = View.GONE
                } else {
                    permissionBtn.visibility = View.GONE
                    downloadBtn.visibility = View.VISIBLE
                }
                renameBtn.visibility = View.VISIBLE
                copyBtn.visibility = View.VISIBLE
                moveBtn.visibility = View.VISIBLE
                deleteBtn.visibility = View.VISIBLE
            }
        }

        // Each handler dismisses the sheet first, then notifies the listener with the parsed
        // FileDetails.
        infoIcon.setOnClickListener {
            dismiss()
            listener.onInfoSelected(fileDetails)
        }

        permissionBtn.setOnClickListener {
            dismiss()
            listener.onPermissionSelected(fileDetails)
        }

        downloadBtn.setOnClickListener {
            dismiss()
            listener.onDownloadSelected(fileDetails)
        }

        renameBtn.setOnClickListener {
            dismiss()
            listener.onRenameSelected(fileDetails)
        }

        copyBtn.setOnClickListener {
            dismiss()
            listener.onCopySelected(fileDetails)
        }

        moveBtn.setOnClickListener {
            dismiss()
            listener.onMoveSelected(fileDetails)
        }

        deleteBtn.setOnClickListener {
            dismiss()
            listener.onDeleteSelected(fileDetails)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
