/*
 * Shows the contents of one folder, passed as JSON in the fragment arguments, and gates opening,
 * editing and deleting entries on comma-separated employee-number lists and a company flag.
 * onViewCreated decodes the folder and wires up the refresh listener, the scroll listener and the
 * LiveData observers. onResume reports the folder to the lateinit listener and calls loadFiles.
 * loadFiles either asks the view model's repository to load, asks it to update module flags, or
 * builds module folders locally and calls setupAdapter itself. Downloads go through
 * pendingDownload, which must be set before downloadFile, and may pass through a storage
 * permission request with code 200 before reaching the system download manager.
 */
package app.filesharing.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.model.FileLocation
import org.koin.androidx.viewmodel.ext.android.viewModel as resolveViewModel
import app.files.adapter.FileListAdapter
import app.files.listener.FileActionCallback
import app.files.listener.FileItemCallback
import app.movefile.viewmodel.CompanyViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import unnamed.ErrorLayoutObserver
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity
import com.google.gson.Gson
import com.stfalcon.imageviewer.StfalconImageViewer

class FileBrowserFragment : Fragment() {

    /**
     * Must be assigned before onResume runs, since onResume calls it without a check and reading
     * an unset lateinit property throws.
     */
    lateinit var listener: FileActionCallback
    /**
     * Resolved lazily through Koin's viewModel delegate, scoped to this fragment.
     */
    val viewModel by resolveViewModel<CompanyViewModel>()
    /**
     * The folder being shown. It is read from the arguments in onViewCreated and dereferenced with
     * !! in onResume, loadFiles, setupAdapter and the permission checks, so the "fileDetails"
     * argument must decode to a non-null value.
     */
    var currentFile: FileDetails? = null
    /**
     * The file waiting for downloadFile; it survives the permission prompt and is cleared once the
     * download is enqueued or the permission is refused.
     */
    var pendingDownload: FileDetails? = null
    /**
     * Entries handed to FileListAdapter; the module-folder branch of loadFiles clears and refills
     * this same list in place.
     */
    var files: ArrayList<FileDetails> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extras = this.arguments
        // Gson returns null for a null string, so a missing argument leaves currentFile null and
        // the later !! uses throw.
        currentFile = Gson().fromJson(extras?.getString("fileDetails"), FileDetails::class.java)
        // Each listener and observer is given this fragment so its callbacks can reach the
        // fragment's state and methods.
        requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl).setOnRefreshListener(FileRefreshListener(this))
        requireView().findViewById<RecyclerView>(R.id.fileRv).addOnScrollListener(FileScrollListener(this))
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // registered again if the view is recreated.
        viewModel.userLiveData.observe(viewLifecycleOwner, FileListObserver(this))
        viewModel.moduleLiveData.observe(viewLifecycleOwner, FileListObserver2(this))
        viewModel.featureLiveData.observe(viewLifecycleOwner, ErrorLayoutObserver(0, this))
        viewModel.settingsLiveData.observe(viewLifecycleOwner, ErrorLayoutObserver(1, this))
    }

    override fun onResume() {
        super.onResume()
        // Throws if currentFile is null or the listener was never set.
        listener.onFileOpen(currentFile!!)
        val loadingRl = requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        // The spinner is shown before every load; only the module-folder branch of loadFiles hides
        // it within this class.
        loadingRl.makeVisible()

        loadFiles()
    }

    /**
     * Picks one of four ways to fill the list from currentFile's ID: the root ID refreshes the
     * repository, an empty ID lists module folders locally, a negative ID turns on one module
     * flag, and any other ID loads that folder. The negative test parses with toInt, so a
     * non-numeric ID throws NumberFormatException. For example, "-3" passes "1" as the third of
     * nine flags and "0" for the rest, while IDs below "-9" match no case and start no load. A
     * null ID compares as 0 and falls to the last branch, where the !! throws.
     */
    fun loadFiles() {
        // Needs rootFolderLiveData to already hold a value with non-null data, otherwise the !!
        // throws before any branch runs.
        val isCurrentRoot = currentFile?.fileID == viewModel.rootFolderLiveData.value!!.data!!.fileID
        if (isCurrentRoot) {
            viewModel.fileRepository.refresh()
        } else if (currentFile?.fileID == "") {
            // The module folders are listed locally rather than loaded
            files.clear()
            // Each module entry is inserted at its own index after the clear, so the list keeps
            // the moduleItems order. With a current filePath "/Docs" and a folder named "HR", the
            // path becomes "/Docs/HR".
            for ((iterationCount, module) in FileLocation.moduleItems.withIndex()) {
                addFile(module.fileID, module.folderName, currentFile!!.fileID!!, "${currentFile!!.filePath}/${module.folderName}", iterationCount)
            }

            // This branch completes synchronously, so the refresh indicator and the spinner are
            // cleared right away.
            requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl).isRefreshing = false
            requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            setupAdapter()
        } else if ((currentFile?.fileID?.toInt() ?: 0) < "0".toInt()) {
            // Negative IDs are system module folders; each one sets its own module flag
            when (currentFile!!.fileID) {
                "-1" -> viewModel.updateModules("1", "0", "0", "0", "0", "0", "0", "0", "0")
                "-2" -> viewModel.updateModules("0", "1", "0", "0", "0", "0", "0", "0", "0")
                "-3" -> viewModel.updateModules("0", "0", "1", "0", "0", "0", "0", "0", "0")
                "-4" -> viewModel.updateModules("0", "0", "0", "1", "0", "0", "0", "0", "0")
                "-5" -> viewModel.updateModules("0", "0", "0", "0", "1", "0", "0", "0", "0")
                "-6" -> viewModel.updateModules("0", "0", "0", "0", "0", "1", "0", "0", "0")
                "-7" -> viewModel.updateModules("0", "0", "0", "0", "0", "0", "1", "0", "0")
                "-8" -> viewModel.updateModules("0", "0", "0", "0", "0", "0", "0", "1", "0")
                "-9" -> viewModel.updateModules("0", "0", "0", "0", "0", "0", "0", "0", "1")
            }
        } else {
            // Any other ID is loaded from the repository by that ID.
            viewModel.fileRepository.loadFolder(currentFile!!.fileID!!)
        }
    }

    /**
     * Builds a directory entry, with "1" as isDirectory, that carries only its ID, name, parent ID
     * and path. Inserting at index shifts later entries right, and an index past the list size
     * throws.
     */
    fun addFile(fileID: String?, fileName: String, parentFileID: String?, filePath: String?, index: Int) {
        files.add(index, FileDetails(fileID, fileName, parentFileID, "1", filePath, null, null, null, null, null, null, null, null, null, null))
    }

    fun setupAdapter() {
        // A new adapter is built on each call, so the whole list is rebound.
        requireView().findViewById<RecyclerView>(R.id.fileRv).adapter =  FileListAdapter(
            requireContext(),
            viewModel.employee,
            currentFile!!,
            files,
            object : FileItemCallback {
                // Runs when an entry is tapped. Folders must pass the read checks and are then
                // handed to listener.onFileInfo. Files are checked against the current folder and
                // then previewed. Once a denial dialog is shown, nothing further happens on either
                // path.
                override fun onFileIconLoad(fileDetails: FileDetails, fileIconImageView: ImageView) {
                    if (fileDetails.isDirectory == "1" ) {
                        // The checks apply only when a stored userRole exists and is empty; a
                        // missing or non-empty role skips straight to the listener.
                        if (requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)?.isEmpty() == true){
                            // IDs of zero or below count as system folders, which need the company
                            // flag to be neither null nor "0". parseInt throws on a non-numeric
                            // ID.
                            if (Integer.parseInt(fileDetails.fileID!!) <= Integer.parseInt("0")) {
                                if (viewModel.company!!.isAllowViewSystemFolder == null || viewModel.company!!.isAllowViewSystemFolder == "0") {
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.access_denied)
                                        .setMessage(R.string.not_allowed_access_folder_by_destination_permission)
                                        .setCancelable(true)
                                        .setPositiveButton(requireContext().getString(R.string.close), null)
                                        .show()
                                    return
                                }
                            } else {
                                val employeeNo = viewModel.employee!!.employeeNo!!
                                // Matching is by whole tokens after splitting on commas. With
                                // allowRead "12,34", employee "34" passes but "3" does not, and a
                                // null list denies.
                                val canEmployeeRead = fileDetails.allowRead?.split(",")?.contains(employeeNo) ?: false
                                if (!canEmployeeRead) {
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.access_denied)
                                        .setMessage(R.string.not_allowed_access_folder_by_destination_permission)
                                        .setCancelable(true)
                                        .setPositiveButton(requireContext().getString(R.string.close), null)
                                        .show()
                                    return
                                }
                            }

                            // Opening a folder also needs read access on the folder currently
                            // shown, unless that folder has an ID of zero or below.
                            if (Integer.parseInt(currentFile!!.fileID!!) > Integer.parseInt("0")) {
                                val employeeNo = viewModel.employee!!.employeeNo!!
                                val canEmployeeRead = currentFile!!.allowRead?.split(",")?.contains(employeeNo) ?: false
                                if (!canEmployeeRead) {
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.access_denied)
                                        .setMessage(R.string.not_allowed_access_folder_by_current_permission)
                                        .setCancelable(true)
                                        .setPositiveButton(requireContext().getString(R.string.close), null)
                                        .show()
                                    return
                                }
                            }

                        }
                    } else {
                        // The same role gate as for folders, but a file is only checked against
                        // the current folder's access.
                        if (requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)?.isEmpty() == true) {
                            if (Integer.parseInt(currentFile!!.fileID!!) <= Integer.parseInt("0")) {
                                if (viewModel.company!!.isAllowViewSystemFolder == null || viewModel.company!!.isAllowViewSystemFolder == "0") {
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.access_denied)
                                        .setMessage(R.string.not_allowed_access_file_by_current_permission)
                                        .setCancelable(true)
                                        .setPositiveButton(requireContext().getString(R.string.close), null)
                                        .show()
                                    return
                                }
                            } else {
                                val employeeNo = viewModel.employee!!.employeeNo!!
                                val canEmployeeRead = currentFile!!.allowRead?.split(",")?.contains(employeeNo) ?: false
                                if (!canEmployeeRead) {
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.access_denied)
                                        .setMessage(R.string.not_allowed_access_file_by_current_permission)
                                        .setCancelable(true)
                                        .setPositiveButton(requireContext().getString(R.string.close), null)
                                        .show()
                                    return
                                }
                            }
                        }
                        // Suffix matching is case-sensitive, so "photo.JPG" is not treated as an
                        // image here.
                        val isImage = arrayOf(".jpg", ".jpeg", ".png", ".gif", ".bmp").any {
                            fileDetails.fileName!!.endsWith(it)
                        }
                        if (isImage) {
                            // Opens a viewer over this single path, animating from the tapped
                            // icon; FileImageLoader receives this fragment.
                            StfalconImageViewer.Builder(requireContext(), listOf(fileDetails.fullPath), FileImageLoader(this@FileBrowserFragment))
                                .withTransitionFrom(fileIconImageView)
                                .show()
                        } else if (arrayOf("", "", "", "", "", "", "").any {
                                fileDetails.fileName!!.endsWith(it)
                            }) {
                            // Hands the path to whichever app handles a view intent for that URI.
                            startActivity(Intent(Intent.ACTION_VIEW).apply {
                                this.data = Uri.parse(fileDetails.fullPath)
                            })
                        } else {
                            Toast.makeText(requireContext(), R.string.unable_to_preview, Toast.LENGTH_SHORT).show()
                        }
                        // Files never reach listener.onFileInfo.
                        return
                    }
                    listener.onFileInfo(fileDetails)
                }

                override fun onFileLongPress(fileDetails: FileDetails) {
                    // The bottom sheet gets the entry as JSON under the same "fileDetails" key
                    // this fragment reads, and its actions are routed back here through
                    // FileActionHandler.
                    MoreInfoBottomSheet().apply {
                        this.listener = FileActionHandler(this@FileBrowserFragment)
                        arguments = Bundle().apply {
                            putString("fileDetails", Gson().toJson(fileDetails))
                        }
                    }.show(childFragmentManager, null)
                }

                override fun onFileMore(fileDetails: FileDetails) {
                    // Sends the entry to the multi-select screen as JSON under the "fileDetails"
                    // extra.
                    startActivity(Intent(requireContext(), MultiSelectFileActivity::class.java).apply {
                        putExtra("fileDetails", Gson().toJson(fileDetails))
                    })
                }
            }
        )

        // Switches between the empty placeholder and the list, depending on the entries just
        // bound.
        if (files.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.fileRv).setGone()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            requireView().findViewById<RecyclerView>(R.id.fileRv).makeVisible()
        }
    }

    /**
     * Returns the message to show when editing the entry is refused, or null when it is allowed.
     * Checks run only when the stored userRole exists and is empty. An entry whose parent ID is
     * zero or below needs only the company's system-folder flag. Otherwise the current folder's
     * allowUpdate list must contain the employee number, and for a folder, the folder's own
     * allowUpdate list must too.
     */
    fun getEditDeniedMessage(fileDetails: FileDetails): String? {
        if (requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)?.isEmpty() != true) return null
        if (Integer.parseInt(fileDetails.parentFileID!!) <= Integer.parseInt("0")) {
            if (viewModel.company!!.isAllowViewSystemFolder == null || viewModel.company!!.isAllowViewSystemFolder == "0") {
                return getString(R.string.not_allowed_edit_file_folder_by_current_permission)
            }
        } else {
            // These emptiness tests run before the splits below, whose !! would throw on a null
            // list.
            val isNoCurrentFolderPermission = currentFile!!.allowUpdate.isNullOrEmpty()
            if (isNoCurrentFolderPermission) return getString(R.string.not_allowed_edit_file_folder_by_current_permission)

            if (fileDetails.isDirectory == "1") {
                val canCurrentEmployeeDeleteThisFolder = fileDetails.allowUpdate.isNullOrEmpty()
                if (canCurrentEmployeeDeleteThisFolder) return getString(R.string.not_allowed_edit_folder_by_destination_permission)
            }

            // Example: with allowUpdate "5,9", employee "9" passes, while employee "59" gets the
            // current-folder message.
            val canEmployeeDelete = currentFile!!.allowUpdate!!.split(",")
            if (!canEmployeeDelete.contains(viewModel.employee!!.employeeNo)) {
                return getString(R.string.not_allowed_edit_file_folder_by_current_permission)
            }

            // Reached only after the emptiness test for folders above, so the !! on allowUpdate
            // holds.
            if (fileDetails.isDirectory == "1") {
                if (!fileDetails.allowUpdate!!.split(",").contains(viewModel.employee!!.employeeNo)) {
                    return getString(R.string.not_allowed_edit_folder_by_destination_permission)
                }
            }
        }
        return null
    }

    /**
     * Mirrors getEditDeniedMessage using the allowDelete lists and the delete messages, in the
     * same order. An entry whose parent ID is zero or below is judged only by the company flag.
     */
    fun getDeleteDeniedMessage(fileDetails: FileDetails): String? {
        if (requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)?.isEmpty() != true) return null
        if (Integer.parseInt(fileDetails.parentFileID!!) <= Integer.parseInt("0")) {
            if (viewModel.company!!.isAllowViewSystemFolder == null || viewModel.company!!.isAllowViewSystemFolder == "0") {
                return getString(R.string.not_allowed_delete_file_folder_by_current_permission)
            }
        } else {
            // Checked before the split below so that its !! cannot meet a null list.
            val isNoCurrentFolderPermission = currentFile!!.allowDelete.isNullOrEmpty()
            if (isNoCurrentFolderPermission) return getString(R.string.not_allowed_delete_file_folder_by_current_permission)

            if (fileDetails.isDirectory == "1") {
                val canCurrentEmployeeDeleteThisFolder = fileDetails.allowDelete.isNullOrEmpty()
                if (canCurrentEmployeeDeleteThisFolder) return getString(R.string.not_allowed_delete_folder_by_destination_permission)
            }

            val canEmployeeDelete = currentFile!!.allowDelete!!.split(",")
            if (!canEmployeeDelete.contains(viewModel.employee!!.employeeNo)) {
                return getString(R.string.not_allowed_delete_file_folder_by_current_permission)
            }

            // The earlier folder emptiness test guarantees allowDelete is non-null here.
            if (fileDetails.isDirectory == "1") {
                if (!fileDetails.allowDelete!!.split(",").contains(viewModel.employee!!.employeeNo)) {
                    return getString(R.string.not_allowed_delete_folder_by_destination_permission)
                }
            }
        }
        return null
    }

    /**
     * Saves pendingDownload to the public Downloads folder under its own file name when storage
     * write permission is held. Otherwise it requests the permission with code 200 and leaves
     * pendingDownload set, so onRequestPermissionsResult can call this method again.
     */
    fun downloadFile() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Throws if nothing was queued. The field is cleared before enqueueing, so a later
            // call starts with no pending file.
            val pendingDownload = pendingDownload!!
            this.pendingDownload = null

            val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A new DownloadCompleteReceiver is registered for the download-complete action on
            // each call.
            requireContext().registerReceiver(DownloadCompleteReceiver(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            val downloadUri = Uri.parse(pendingDownload.fullPath)
            val request = DownloadManager.Request(downloadUri).apply {
                // Allowed on mobile data or Wi-Fi but not while roaming, and the notification
                // stays visible after completion.
                setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                setAllowedOverRoaming(false)
                setTitle(pendingDownload.fileName)
                setDescription(getString(R.string.downloading))
                // Creates the Downloads directory if it is absent; the result is not checked.
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir()
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pendingDownload.fileName)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            }
            downloadManager.enqueue(request)
        } else  {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only code 200 resumes the download, and only when the first result is a grant; a refusal or
     * any other code drops pendingDownload.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a refusal and shows the storage dialog.
            200 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile()
            } else {
                this.pendingDownload = null
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.access_denied)
                    .setMessage(R.string.device_storage_is_required_to_pick_file)
                    .setCancelable(true)
                    .setPositiveButton(requireContext().getString(R.string.close), null)
                    .show()
            }
            else -> this.pendingDownload = null
        }
    }
}
