/*
 * Multi-choice dialog that reads its items from the JSON "filterRole" argument and keeps a
 * checked-state array and a list of selected indices in step as the user taps. On OK it reports
 * the module number, the indices and the matching noList entries to listener, which must be set
 * before then. Index 0 acts as "All": it checks or clears every row, and it ends up checked once
 * every other row is.
 */
package app.role.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.model.SelectionDialogData
import app.role.callback.SelectionCallback
import co.evnero.bosscompany.R
import com.google.gson.Gson

class RoleFilterDialog() : DialogFragment() {

    private lateinit var listName: Array<String>
    private lateinit var listNo: Array<String>
    private lateinit var isItemSelected: BooleanArray
    lateinit var listener: SelectionCallback
    private lateinit var selectedIndex: ArrayList<Int>
    private lateinit var roleData: SelectionDialogData
    private lateinit var moduleNo: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val gson = Gson()

        // The arguments must hold a "filterRole" string, and nameList and noList are expected to
        // line up index by index.
        roleData = gson.fromJson(arguments?.getString("filterRole"), SelectionDialogData::class.java)
        moduleNo = roleData.moduleNo
        listName = roleData.nameList
        listNo = roleData.noList
        selectedIndex = roleData.selectedIndexList

        // Each stored index must be below nameList's size, or this assignment throws.
        isItemSelected = BooleanArray(listName.size) { false }
        for (index in selectedIndex) {
            isItemSelected[index] = true
        }

        builder.setTitle(roleData.dialogTitle)

        builder.setMultiChoiceItems(listName, isItemSelected) { dialog, which, isChecked ->
            when (which) {
                0 -> {
                    // User checked "All"
                    if (isChecked) {
                        // Check all the items and add all their indices to the list
                        selectedIndex.clear()
                        // Each index is added once after the clear, so the list ends up holding 0
                        // to n-1 with no repeats.
                        isItemSelected.forEachIndexed { itwm, _ ->
                            isItemSelected[itwm] = true
                            selectedIndex.add(itwm)
                            (dialog as AlertDialog).listView.setItemChecked(itwm, true)
                        }
                    } else {
                        // If "All" is deselected, uncheck all the items and clear the list
                        selectedIndex.clear()
                        isItemSelected.forEachIndexed { itwm, _ ->
                            isItemSelected[itwm] = false
                            (dialog as AlertDialog).listView.setItemChecked(itwm, false)
                        }
                    }
                }
                else -> {
                    // User checked or unchecked other items
                    if (isChecked) {
                        selectedIndex.add(which)
                        isItemSelected[0] = true
                        // Starts by assuming "All" and lets any unchecked row undo it. For
                        // example, with four rows where 1 and 2 are checked, checking 3 leaves
                        // every entry true, so row 0 is checked and 0 is added.
                        for (bo in isItemSelected) {
                            if (!bo) {
                                isItemSelected[0] = false
                            }
                        }
                        if (isItemSelected[0]) {
                            (dialog as AlertDialog).listView.setItemChecked(0, true)
                            selectedIndex.add(0)
                        }
                    } else if (selectedIndex.contains(which)) {
                        // Integer.valueOf makes remove take the value rather than a position.
                        // Dropping 0 as well keeps "All" unchecked once any row is unchecked.
                        selectedIndex.remove(Integer.valueOf(which))
                        selectedIndex.remove(Integer.valueOf(0))
                        isItemSelected[0] = false
                        (dialog as AlertDialog).listView.setItemChecked(0, false)
                    }
                }
            }
        }

        builder.setPositiveButton(R.string.ok) { dialog, which ->
            val list = arrayListOf<String>()
            // Each stored index maps to its noList entry, and index 0 is included while "All" is
            // checked.
            for (i: Int in selectedIndex) {
                list.add(listNo[i])
            }
            listener.onSelected(moduleNo, selectedIndex, list)
        }
        // Cancel closes the dialog without calling the listener.
        builder.setNegativeButton(R.string.cancel, null)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
