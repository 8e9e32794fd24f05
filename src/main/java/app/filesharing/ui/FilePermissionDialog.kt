/*
 * Shows a multi-choice list of names for one CRUD permission and reports the ticked entries to
 * listener when OK is pressed. The starting selection arrives as JSON under the "filePermission"
 * argument and is parsed in onCreateDialog, which fills the name, number and index lists. Row 0
 * acts as a select-all row: toggling it sets every row, and toggling other rows keeps it in step.
 * Because listener is lateinit, it must be assigned before OK is tapped.
 */
package app.filesharing.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.files.listener.PermissionChangeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CrudPermission
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity
import com.google.gson.Gson

class FilePermissionDialog : DialogFragment() {

    lateinit var listener: PermissionChangeListener
    lateinit var filePermissionData: FilePermissionActivity.PermissionSelection
    lateinit var crudPermission: CrudPermission
    lateinit var listName: Array<String>
    /**
     * Parallel to listName: listNo[i] is the value reported for row i.
     */
    lateinit var listNo: Array<String>
    /**
     * Ticked row indices in the order they were added; this list is passed to the listener as it
     * is.
     */
    lateinit var selectedIndex: ArrayList<Int>
    /**
     * Tick state for each row; the same array is given to the dialog as its checked items.
     */
    lateinit var isItemSelected: BooleanArray

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val gson = Gson()
        val jsonData = arguments?.getString("filePermission")
        filePermissionData = gson.fromJson(jsonData, FilePermissionActivity.PermissionSelection::class.java)
        crudPermission = filePermissionData.crudPermission
        listName = filePermissionData.nameList
        listNo = filePermissionData.noList
        selectedIndex = filePermissionData.selectedIndexList
        // All rows start unticked, then each saved index is ticked; an index at or past
        // listName.size throws.
        isItemSelected = BooleanArray(listName.size) {false}
        selectedIndex.forEach {
            isItemSelected[it] = true
        }
        builder.setTitle(getString(R.string.select_employees))
            .setMultiChoiceItems(listName, isItemSelected,
                DialogInterface.OnMultiChoiceClickListener { dialogInterface, which, isChecked ->
                    if (which == 0) {
                        // Ticking row 0 rebuilds selectedIndex to hold every index from 0 to size
                        // minus one and checks each list row.
                        if (isChecked) {
                            selectedIndex.clear()
                            for (i in isItemSelected.indices) {
                                isItemSelected[i] = true
                                selectedIndex.add(i)
                                (dialogInterface as AlertDialog).listView.setItemChecked(i, true)
                            }
                        } else {
                            // Unticking row 0 unticks every row and leaves selectedIndex empty.
                            selectedIndex.clear()
                            for (i in isItemSelected.indices) {
                                isItemSelected[i] = false
                                (dialogInterface as AlertDialog).listView.setItemChecked(i, false)
                            }
                        }
                    } else {
                        // After another row is ticked, row 0 is set true and then cleared if any
                        // entry in isItemSelected is still false. It ends ticked only when none
                        // are false, and in that case 0 is also appended to selectedIndex.
                        if (isChecked) {
                            selectedIndex.add(which)
                            isItemSelected[0] = true
                            for (i in isItemSelected.indices) {
                                if (!isItemSelected[i]) {
                                    isItemSelected[0] = false;
                                }
                            }
                            if (isItemSelected[0]) {
                                (dialogInterface as AlertDialog).listView.setItemChecked(0, true)
                                selectedIndex.add(0)
                            }
                        } else if (selectedIndex.contains(which)) {
                            // Boxing which selects remove(Object), so the value which is dropped
                            // rather than the element at position which.
                            selectedIndex.remove(Integer.valueOf(which))
                            selectedIndex.remove(0)
                            // Unticking any other row also unticks the select-all row.
                            isItemSelected[0] = false
                            (dialogInterface as AlertDialog).listView.setItemChecked(0, false)
                        }
                    }
                })
            .setPositiveButton(
                R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    val selectedNo = arrayListOf<String>()
                    // Maps each chosen index to its listNo entry in selectedIndex order, so the
                    // two lists sent to the listener line up pair by pair.
                    selectedIndex.forEach { selectedNo.add(listNo[it]) }
                    listener.onPermissionsChanged(crudPermission, selectedIndex, selectedNo)
                })
            .setNegativeButton(R.string.cancel, null)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
