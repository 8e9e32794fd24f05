/*
 * Shows one text-input dialog that either renames a file or creates a folder, depending on which
 * JSON argument is present. onCreateDialog decodes the arguments with Gson, inflates the input
 * layout and wires the Save button only in the show listener. The Save handler validates the
 * trimmed name, shows the loading overlay and calls the FolderViewModel's file repository. The
 * folderList and folderSummary results are observed by two DialogStatusObserver instances.
 */
package app.filesharing.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.files.listener.RefreshListener
import app.movefile.viewmodel.FolderViewModel
import unnamed.DialogStatusObserver
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.FileDetails
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class InputDialogFragment : DialogFragment() {
    val viewModel by viewModel<FolderViewModel>()

    lateinit var inputXet: XEditText

    lateinit var inputWarningTv: TextView
    lateinit var loadingRl: View

    lateinit var inputDialog: Dialog
    lateinit var positiveButton: Button

    /**
     * Decoded from the "fileDetails" argument. When it is non-null, the input is prefilled with
     * its fileName and Save renames it.
     */
    var renameTarget: FileDetails? = null
    /**
     * Decoded from "currentFolderDetails". When it is non-null, Save creates a folder inside it.
     */
    var parentFolder: FileDetails? = null
    var listAdapter: RefreshListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(requireContext())
        if (arguments?.getString("fileDetails") != null) {
            renameTarget = Gson().fromJson(arguments?.getString("fileDetails"), FileDetails::class.java)

            builder.setTitle(R.string.rename)
        }
        // If both arguments are given, both are decoded, both actions run on Save, and the title
        // is the new-folder one because it is set last.
        if (arguments?.getString("currentFolderDetails") != null) {
            parentFolder = Gson().fromJson(arguments?.getString("currentFolderDetails"), FileDetails::class.java)
            builder.setTitle(R.string.new_folder)
        }

        // Get the layout inflater
        val inflater = requireActivity().layoutInflater
        val binding = inflater.inflate(R.layout.dialog_standard_input, null)

        inputXet = binding.findViewById(R.id.inputXet)
        inputWarningTv = binding.findViewById(R.id.inputWarningTv)
        loadingRl = binding.findViewById(R.id.loadingRl)
        if (renameTarget!=null)
            inputXet.setText(renameTarget!!.fileName)
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(binding)
        // Add action buttons
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)

        // Both buttons are added with null listeners. The positive one is given its own click
        // listener once the dialog is shown, since getButton returns the button only after show.
        val dialog = builder.create()
        inputDialog = dialog
        dialog.setOnShowListener {
            positiveButton = (inputDialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_POSITIVE)

            // Replacing the button's click listener means the dialog is not dismissed on Save, so
            // a warning can be shown while it stays open.
            positiveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val input = inputXet.textTrimmed
                    if (input.isNotEmpty()) {
                        // Any one of these characters rejects the name. For example, "a/b" stops
                        // at "/", sets the warning and returns without showing the overlay or
                        // calling the repository.
                        val invalidChars = arrayOf("\\", "/", ":", "*", "?", "\"", "<", ">", "|")
                        for (validation in invalidChars) {
                            if (input.contains(validation)) {
                                inputWarningTv.text = "${getString(R.string.a_file_name_cant_contain_any_of_the_following_characters)}"
                                return
                            }
                        }
                        // Nothing in this class hides the overlay again.
                        loadingRl.visibility = View.VISIBLE

                        if (renameTarget!=null)
                            viewModel.fileRepository.renameFile(renameTarget!!.fileID!!, input)
                        // This check is separate from the rename check above, not an else, so both
                        // branches run when both targets are set.
                        if (parentFolder!=null) {
                            val context = requireContext()
                            // Without a user role, the new folder is limited to the current employee
                            if (context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)
                                .getString("userRole", null) != "") {
                                // Reached when the stored userRole is null or any non-empty value.
                                // Only a role that is exactly the empty string takes the
                                // permissions branch.
                                viewModel.fileRepository.createFolder(input, parentFolder!!.fileID!!)
                            } else {
                                // The current employee's number is the single entry passed as all
                                // four permission lists. getCurrentEmployee()!! and employeeNo!!
                                // throw if either is absent.
                                val list = mutableListOf<String>()
                                val emp = viewModel.fileRepository.getCurrentEmployee()!!
                                list.add(emp.employeeNo!!)

                                viewModel.fileRepository.createFolderWithPermissions(input, parentFolder!!.fileID!!,
                                    list, list, list, list)
                            }
                        }
                    } else {
                        // A trimmed input that is empty, such as only spaces, shows the
                        // required-name warning and keeps the dialog open.
                        inputWarningTv.text = getString(R.string.file_name_is_required)
                    }
                }
            })
        }

        // Both observers use the dialog fragment as lifecycle owner. They differ only in the first
        // argument, 0 here and 1 for folderSummary.
        viewModel.folderList.observe(this,
            DialogStatusObserver<Any>(0, this)
        )
        viewModel.folderSummary.observe(this,
            DialogStatusObserver<Any>(1, this)
        )
        return inputDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
