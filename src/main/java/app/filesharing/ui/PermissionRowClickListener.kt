/*
 * Opens the employee picker for one permission row and writes the picker's result back into the
 * activity. A click maps the row id to a CrudPermission and that permission's index list. It packs
 * names, numbers, indexes and the permission into a PermissionSelection, which is sent to
 * FilePermissionDialog as JSON. It also registers a callback that replaces the matching number
 * list and index list on the activity and rewrites that row's count label.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.files.listener.PermissionChangeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CrudPermission
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity
import com.google.gson.Gson

class PermissionRowClickListener(private val activity: FilePermissionActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        var selectedIndexes = ArrayList<Int>()
        // Only the four row ids are expected; any other id yields null, and the non-null assertion
        // when the selection is built throws.
        val permission = when (view.id) {
            R.id.createAccessRl -> {
                selectedIndexes = activity.nameIndexes
                CrudPermission.CREATE
            }
            R.id.readAccessRl -> {
                selectedIndexes = activity.noIndexes
                CrudPermission.READ
            }
            R.id.updateAccessRl -> {
                selectedIndexes = activity.selectedIndexes
                CrudPermission.UPDATE
            }
            R.id.deleteAccessRl -> {
                selectedIndexes = activity.permissionIndexes
                CrudPermission.DELETE
            }
            else -> null
        }
        // The full name and number arrays are sent every time, with select-all at position 0, so
        // the dialog's indexes match those built by EmployeeLoadObserver.
        val permissionNames = activity.empNameList
        val permissionNos = activity.empNoList
        val selection = FilePermissionActivity.PermissionSelection(permissionNames, permissionNos, selectedIndexes, permission!!)
        val dialogFragment = FilePermissionDialog()
        val bundle = Bundle()
        // The selection travels as a Gson JSON string under the key "filePermission" in the
        // fragment arguments.
        bundle.putString("filePermission", Gson().toJson(selection))
        dialogFragment.arguments = bundle
        // The callback overwrites the activity's fields for the chosen permission, so reopening
        // the same row starts from the new selection.
        dialogFragment.listener = (object : PermissionChangeListener {
            override fun onPermissionsChanged(crudPermission: CrudPermission, selectedIndex: ArrayList<Int>, selectedListNo: ArrayList<String>) {
                // The "-1" entry stands for "select all" and is not counted as an employee
                val selectedNumber: Int = if (selectedListNo.contains("-1")) selectedListNo.size - 1 else selectedListNo.size
                // Example: ["-1", "7", "9"] counts as 2 and shows the plural unit, while ["7"]
                // counts as 1 and shows the singular unit.
                when (crudPermission) {
                    CrudPermission.CREATE -> {
                        activity.employeeNames = selectedListNo
                        activity.nameIndexes = selectedIndex
                        activity.findViewById<TextView>(R.id.createAccessCountTv).text =
                            "$selectedNumber ${(if (selectedNumber > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    }
                    CrudPermission.READ -> {
                        activity.userIds = selectedListNo
                        activity.noIndexes = selectedIndex
                        activity.findViewById<TextView>(R.id.readAccessCountTv).text =
                            "$selectedNumber ${(if (selectedNumber > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    }
                    CrudPermission.UPDATE -> {
                        activity.userNames = selectedListNo
                        activity.selectedIndexes = selectedIndex
                        activity.findViewById<TextView>(R.id.updateAccessCountTv).text = "$selectedNumber ${(if (selectedNumber > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    }
                    CrudPermission.DELETE -> {
                        activity.employeeIds = selectedListNo
                        activity.permissionIndexes = selectedIndex
                        activity.findViewById<TextView>(R.id.deleteAccessCountTv).text =
                            "$selectedNumber ${(if (selectedNumber > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    }
                }
            }
        })
        // The dialog is shown with no fragment tag.
        dialogFragment.show(activity.supportFragmentManager, null)
    }
}
