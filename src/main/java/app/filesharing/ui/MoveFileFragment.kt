/*
 * Shows the files inside one folder for picking a move or copy target, with a loading overlay and
 * an empty-state panel. onResume reads the folder, selected ids and copy flag from the arguments,
 * shows the overlay and calls the repository. The observer registered in onActivityCreated then
 * hides the overlay and either shows an error dialog or builds a SelectableFileAdapter from the
 * returned files. listener is lateinit and is used in onResume, so it must be assigned before the
 * fragment resumes.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.files.adapter.SelectableFileAdapter
import app.files.listener.FileDetailListener
import app.movefile.viewmodel.EmployeeProfileViewModel
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MoveFileFragment : Fragment() {

    /**
     * Resolved through Koin on first access; LazyThreadSafetyMode.NONE does no locking, so only
     * the main thread should touch it.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<EmployeeProfileViewModel>() }
    /**
     * Filled in onResume, from the "currentFolderDetails" argument or else from the repository's
     * current file details; the observer builds the list only while this is non-null.
     */
    var selectedFolder: FileDetails? = null
    private var isCopy = false
    lateinit var listener: FileDetailListener
    /**
     * Replaced with a fresh copy of each successful response, so the adapter holds a list separate
     * from the response object.
     */
    private var fileList = ArrayList<FileDetails>()
    /**
     * Comes from the "selectedFileId" argument, or an empty list when that key is missing, and is
     * handed to the adapter as is.
     */
    private var selectedFileIds = ArrayList<String>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to the view lifecycle, so it stops when the view is destroyed; a null emission
        // hides the overlay and changes nothing else.
        viewModel.employeeLiveData.observe(viewLifecycleOwner, {
            val pbLoading = requireView().findViewById<RelativeLayout>(R.id.loadingRl)
            pbLoading.setGone()
            if (it != null) {
                val errorMessage = it.getErrorMessage()
                // An error message wins over any data; the Close button has a null listener, so it
                // only dismisses the dialog.
                if (errorMessage != null) {
                    val context = requireContext()
                    val message = it.getErrorMessage()
                    val buttonDialog =
                        AlertDialog.Builder(context).setTitle(context.getString(R.string.request_error))
                            .setMessage(message)
                            .setCancelable(true)
                    buttonDialog.setPositiveButton(context.getString(R.string.close), null)
                    buttonDialog.show()
                } else {
                    // On a response without an error, both data and its file list must be
                    // non-null, or the !! throws.
                    val files = it.data!!.files!!
                    fileList = ArrayList(files)

                    // With no folder known, no adapter is set and the list view keeps its previous
                    // content.
                    selectedFolder?.let {  moveFolder->
                        val moveFileAdapter =
                            SelectableFileAdapter(requireContext(),
                                viewModel.getEmployee(),
                                fileList,
                                moveFolder,
                                selectedFileIds,
                                isCopy,
                                PermissionCheckingFileListener(this))
                        val moveFileRv = requireView().findViewById<RecyclerView>(R.id.moveFileRv)
                        moveFileRv.adapter = moveFileAdapter
                        // Exactly one of the empty panel and the list is visible, depending on
                        // whether the response held any files.
                        if (fileList.isEmpty()) {
                            val nullLl =
                                requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl)
                            nullLl.makeVisible()
                            val moveFileRv =
                                requireView().findViewById<RecyclerView>(R.id.moveFileRv)
                            moveFileRv.setGone()
                        } else {
                            val nullLl =
                                requireView().findViewById<ConstraintLayout>(R.id.emptyImageCl)
                            nullLl.setGone()
                            val moveFileRv =
                                requireView().findViewById<RecyclerView>(R.id.moveFileRv)
                            moveFileRv.makeVisible()
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_move_file, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume; if "currentFolderDetails" is absent, the folder, ids and copy
        // flag keep their earlier values.
        arguments?.let {
            val currentFolderDetailsGson = it.getString("currentFolderDetails")
            if (currentFolderDetailsGson != null) {
                selectedFolder =
                    Gson().fromJson(currentFolderDetailsGson, FileDetails::class.java)
                selectedFileIds = it.getStringArrayList("selectedFileId")?: ArrayList()
                isCopy = it.getBoolean("isCopy")
            }
        }
        val pbLoading = requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay stays up until the observer receives the next emission.
        pbLoading.makeVisible()
        // With a folder, the listener gets that folder and deleteFile is called with its fileID,
        // which must be non-null; otherwise the folder falls back to the repository's current
        // details (possibly null), the listener gets null and fetchCompany is called.
        selectedFolder?.let { fileDetails ->
            listener.onFileRemoved(fileDetails)
            viewModel.fileRepository.deleteFile(fileDetails.fileID!!)
        } ?: kotlin.run {
            val value = viewModel.fileRepository.getFileDetails().value?.data
            selectedFolder = value
            listener.onFileRemoved(null)
            viewModel.fileRepository.fetchCompany()
        }
    }
}
