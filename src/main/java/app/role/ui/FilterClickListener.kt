/*
 * Opens the multi-select dialog for whichever filter row was tapped. For that row it flattens the
 * activity's loaded items into two parallel lists, display names and numbers, so position i in
 * both lists describes the same item. It passes them to ManageRoleFilterActivity.showFilterDialog
 * along with the activity's current index selection, a header string and a module code. The codes
 * "1", "2", "3", "4" and "6" are the keys FilterResultListener switches on when the dialog reports
 * back, so the two files must change together.
 */
package app.role.ui

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleFilterActivity

class FilterClickListener(private val activity: ManageRoleFilterActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val filterList: ArrayList<String> = arrayListOf()
        val filterListNo: ArrayList<String> = arrayListOf()
        // A view whose id matches none of the five rows falls through silently, and both lists
        // stay unused.
        when (view.id) {
            R.id.branchRl -> {
                // The !! calls throw a NullPointerException if any branch lacks a name or a
                // number, so every loaded item must carry both.
                activity.branches.forEach { item ->
                    filterList.add(item.branchName!!)
                    filterListNo.add(item.branchNo!!)
                }
                // Passes the activity's stored branchIndexes as the starting selection; once a
                // choice is made, FilterResultListener replaces that field for code "1".
                ManageRoleFilterActivity.showFilterDialog(
                    activity = activity,
                    filterList = filterList,
                    filterListNo = filterListNo,
                    selectedIndex = activity.branchIndexes,
                    headerRes = R.string.select_branches,
                    moduleNo = "1"
                )
            }
            R.id.divisionRl -> {
                activity.divisions.forEach { item ->
                    filterList.add(item.divisionName!!)
                    filterListNo.add(item.divisionNo!!)
                }
                ManageRoleFilterActivity.showFilterDialog(
                    activity = activity,
                    filterList = filterList,
                    filterListNo = filterListNo,
                    selectedIndex = activity.divisionIndexes,
                    headerRes = R.string.select_divisions,
                    moduleNo = "2"
                )
            }
            R.id.departmentRl -> {
                activity.departments.forEach { item ->
                    filterList.add(item.departmentName!!)
                    filterListNo.add(item.departmentNo!!)
                }
                ManageRoleFilterActivity.showFilterDialog(
                    activity = activity,
                    filterList = filterList,
                    filterListNo = filterListNo,
                    selectedIndex = activity.departmentIndexes,
                    headerRes = R.string.select_departments,
                    moduleNo = "3"
                )
            }
            R.id.positionRl -> {
                activity.positions.forEach { item ->
                    filterList.add(item.positionName!!)
                    filterListNo.add(item.positionNo!!)
                }
                ManageRoleFilterActivity.showFilterDialog(
                    activity = activity,
                    filterList = filterList,
                    filterListNo = filterListNo,
                    selectedIndex = activity.positionIndexes,
                    headerRes = R.string.select_positions,
                    moduleNo = "4"
                )
            }
            R.id.employeeRl -> {
                activity.employees.forEach { item ->
                    filterList.add(item.employeeName!!)
                    filterListNo.add(item.employeeNo!!)
                }
                // Employees use code "6", not "5"; FilterResultListener's employee branch matches
                // the same value.
                ManageRoleFilterActivity.showFilterDialog(
                    activity = activity,
                    filterList = filterList,
                    filterListNo = filterListNo,
                    selectedIndex = activity.employeeIndexes,
                    headerRes = R.string.select_employees,
                    moduleNo = "6"
                )
            }
        }
    }
}
