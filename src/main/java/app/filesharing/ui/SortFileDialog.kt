/*
 * Builds a dialog of three radio options for choosing the file sort order. The current order
 * arrives as an enum name under the "sortFile" argument and is preselected, and the first change
 * of selection goes to listener and closes the dialog.
 */
package app.filesharing.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.files.listener.SortListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.SortFileMethod

class SortFileDialog : DialogFragment() {
    /**
     * Must be assigned before the user picks an option, because the change handler reads it.
     */
    lateinit var listener: SortListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        // Get the layout inflater
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_sort_file, null)
        val radioGroup: RadioGroup = view.findViewById(R.id.sortRg)
        val sortName: RadioButton = view.findViewById(R.id.sortNameRb)
        val sortLastModified: RadioButton = view.findViewById(R.id.sortLastModifiedRb)
        val sortType: RadioButton = view.findViewById(R.id.sortTypeRb)

        // valueOf needs the exact enum constant name and throws IllegalArgumentException
        // otherwise; missing arguments or a missing key leave sortFile null and nothing
        // preselected.
        val sortFile = arguments?.getString("sortFile")?.let { SortFileMethod.valueOf(it) }
        when (sortFile) {
            SortFileMethod.NAME -> sortName.toggle()
            SortFileMethod.LAST_MODIFIED -> sortLastModified.toggle()
            SortFileMethod.TYPE -> sortType.toggle()
            null -> {}
        }
        // Attached after the preselection, so that toggle reports no change and does not dismiss;
        // tapping the already-checked option fires nothing and the dialog stays open.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.sortNameRb -> listener.onSortChanged(SortFileMethod.NAME)
                R.id.sortLastModifiedRb -> listener.onSortChanged(SortFileMethod.LAST_MODIFIED)
                R.id.sortTypeRb -> listener.onSortChanged(SortFileMethod.TYPE)
            }
            // Dismisses on every change, even for an ID not matched above.
            dismiss()
        }
        // Set the layout for the dialog
        builder.setView(view)

        // Create the AlertDialog object and return it
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
