/*
 * Receives the result of the filter dialog and writes it back to ManageRoleFilterActivity. The
 * module code picks one of five levels, and the dialog's lists replace that level's index field
 * and names field. A full list of that level's display names is then rebuilt from the loaded
 * items, and updateSelectionText refreshes the matching summary TextView, given the level's "all"
 * string resource. ApplyFilterClickListener later copies these same fields into the repository.
 */
package app.role.ui

import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleFilterActivity
import app.role.callback.SelectionCallback

class FilterResultListener(private val activity: ManageRoleFilterActivity) : SelectionCallback {

    override fun onSelected(
        moduleNo: String,
        selectedIndex: ArrayList<Int>,
        selectedListNo: ArrayList<String>
    ) {
        // These are the codes FilterClickListener passes to showFilterDialog; an unknown code,
        // including "5", matches no branch and leaves every field and label untouched.
        when (moduleNo) {
            "1" -> {
                // The lists are assigned by reference, so the activity fields hold the very
                // instances passed to onSelected.
                activity.branchIndexes = selectedIndex
                // branchNames receives selectedListNo, the branch numbers chosen in the dialog,
                // which ApplyFilterClickListener later forwards through setBranchNames.
                activity.branchNames = selectedListNo
                val listName = arrayListOf<String>()
                // Rebuilt on every call from activity.branches in the same order
                // FilterClickListener used, so selectedIndex positions line up with this list; a
                // null name throws.
                activity.branches.forEach {
                    listName.add(it.branchName!!)
                }
                activity.updateSelectionText(
                    selectedIndex,
                    selectedListNo,
                    R.string.all_branches,
                    listName,
                    activity.findViewById<TextView>(R.id.selectedBranchTv)
                )
            }
            "2" -> {
                activity.divisionIndexes = selectedIndex
                activity.divisionNames = selectedListNo
                val listName = arrayListOf<String>()
                activity.divisions.forEach {
                    listName.add(it.divisionName!!)
                }
                activity.updateSelectionText(
                    selectedIndex,
                    selectedListNo,
                    R.string.all_divisions,
                    listName,
                    activity.findViewById<TextView>(R.id.selectedDivisionTv)
                )
            }
            "3" -> {
                activity.departmentIndexes = selectedIndex
                activity.departmentNames = selectedListNo
                val listName = arrayListOf<String>()
                activity.departments.forEach {
                    listName.add(it.departmentName!!)
                }
                activity.updateSelectionText(
                    selectedIndex,
                    selectedListNo,
                    R.string.all_departments,
                    listName,
                    activity.findViewById<TextView>(R.id.selectedDepartmentTv)
                )
            }
            "4" -> {
                activity.positionIndexes = selectedIndex
                activity.positionNames = selectedListNo
                val listName = arrayListOf<String>()
                activity.positions.forEach {
                    listName.add(it.positionName!!)
                }
                activity.updateSelectionText(
                    selectedIndex,
                    selectedListNo,
                    R.string.all_positions,
                    listName,
                    activity.findViewById<TextView>(R.id.selectedPositionTv)
                )
            }
            "6" -> {
                activity.employeeIndexes = selectedIndex
                activity.employeeNames = selectedListNo
                val listName = arrayListOf<String>()
                activity.employees.forEach {
                    listName.add(it.employeeName!!)
                }
                activity.updateSelectionText(
                    selectedIndex,
                    selectedListNo,
                    R.string.all_employees,
                    listName,
                    activity.findViewById<TextView>(R.id.selectedEmployeeTv)
                )
            }
        }
    }

}
