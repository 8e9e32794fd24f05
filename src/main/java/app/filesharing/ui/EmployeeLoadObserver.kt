/*
 * Fills the file permission screen once the employee list arrives as a Resource. On error it only
 * shows a dialog. On success it builds the activity's employee list with a "-1" select-all entry
 * at position 0 and fills parallel name and number arrays. Then, for each of create, read, update
 * and delete, it splits the file's comma-separated employee numbers into that permission's list,
 * sets its count label and records the matching employee positions. The four row listeners and the
 * cancel and save listeners are attached only after this state exists.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity
import unnamed.FilePermissionClickListener

class EmployeeLoadObserver(private val activity: FilePermissionActivity) : Observer<Any> {
    override fun onChanged(`object`: Any?) {
        val resource = `object` as Resource<*>?
        if (resource != null) {
            // An error leaves every activity field untouched and attaches none of the click
            // listeners below.
            if (resource.errorMessage != null) {
                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(resource.errorMessage!!)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            }
            else {
                // The loaded data is copied into a new ArrayList so the select-all entry can be
                // inserted, and a null data field throws here.
                activity.employees = ArrayList((resource.data as List<Employee>?)!!)
                // Position 0 is reserved for select-all, so real employees start at position 1 and
                // index 0 in the index lists means everyone is chosen.
                activity.employees.add(0, Employee("-1", activity.getString(R.string.select_all)))
                // Names and numbers are parallel arrays with the same length as employees, so
                // position n in each array describes the same employee.
                activity.empNameList = Array(activity.employees.size) { "" }
                activity.empNoList = Array(activity.employees.size) { "" }
                for ((n, employee) in activity.employees.withIndex()) {
                    activity.empNameList[n] = employee.employeeName!!
                    activity.empNoList[n] = employee.employeeNo!!
                }
                if (activity.fileDetails.allowCreate != null) {
                    val nos = activity.fileDetails.allowCreate!!.split(",")
                    activity.employeeNames = ArrayList(nos)
                    // The count is the number of comma-separated entries, so "3,8" gives 2 and the
                    // plural unit, while "3" gives 1 and the singular unit.
                    activity.findViewById<TextView>(R.id.createAccessCountTv).text = "${activity.employeeNames.size} ${(if (activity.employeeNames.size.toLong() > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    // Positions are taken from the full employees list, sentinel included, so they
                    // line up with the empNameList and empNoList arrays that the selection dialog
                    // receives.
                    for ((n, employee) in activity.employees.withIndex()) if (activity.employeeNames.contains(employee.employeeNo)) activity.nameIndexes.add(n)
                    // Example: five loaded employees plus the sentinel give size 6. If all five
                    // numbers appear in allowCreate, nameIndexes holds five positions, which
                    // equals 6 - 1, so index 0 is added and select-all shows as chosen.
                    if (activity.nameIndexes.size == activity.employees.size - 1) activity.nameIndexes.add(0)
                } else {
                    activity.findViewById<TextView>(R.id.createAccessCountTv).text = "${0} ${activity.getString(R.string.unit_employee)}"
                }
                // Read, update and delete repeat the create steps, each with its own pair of
                // fields: userIds with noIndexes, userNames with selectedIndexes, and employeeIds
                // with permissionIndexes. PermissionRowClickListener uses the same pairings.
                if (activity.fileDetails.allowRead != null) {
                    val nos = activity.fileDetails.allowRead!!.split(",")
                    activity.userIds = ArrayList(nos)
                    activity.findViewById<TextView>(R.id.readAccessCountTv).text =
                        "${activity.userIds.size} ${(if (activity.userIds.size.toLong() > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    for ((n, employee) in activity.employees.withIndex()) if (activity.userIds.contains(employee.employeeNo)) activity.noIndexes.add(n)
                    if (activity.noIndexes.size == activity.employees.size - 1) activity.noIndexes.add(0)
                } else {
                    activity.findViewById<TextView>(R.id.readAccessCountTv).text = "${0} ${activity.getString(R.string.unit_employee)}"
                }
                if (activity.fileDetails.allowUpdate != null) {
                    val nos = activity.fileDetails.allowUpdate!!.split(",")
                    activity.userNames = ArrayList(nos)
                    activity.findViewById<TextView>(R.id.updateAccessCountTv).text =
                        "${activity.userNames.size} ${(if (activity.userNames.size.toLong() > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    for ((n, employee) in activity.employees.withIndex()) if (activity.userNames.contains(employee.employeeNo)) activity.selectedIndexes.add(n)
                    if (activity.selectedIndexes.size == activity.employees.size - 1) activity.selectedIndexes.add(0)
                } else {
                    activity.findViewById<TextView>(R.id.updateAccessCountTv).text = "${0} ${activity.getString(R.string.unit_employee)}"
                }
                if (activity.fileDetails.allowDelete != null) {
                    val nos = activity.fileDetails.allowDelete!!.split(",")
                    activity.employeeIds = ArrayList(nos)
                    activity.findViewById<TextView>(R.id.deleteAccessCountTv).text =
                        "${activity.employeeIds.size} ${(if (activity.employeeIds.size.toLong() > 1) activity.getString(R.string.unit_employees) else activity.getString(R.string.unit_employee)).toLowerCase()}"
                    for ((n, employee) in activity.employees.withIndex()) if (activity.employeeIds.contains(employee.employeeNo)) activity.permissionIndexes.add(n)
                    if (activity.permissionIndexes.size == activity.employees.size - 1) activity.permissionIndexes.add(0)
                } else activity.findViewById<TextView>(R.id.deleteAccessCountTv).text = "${0} ${activity.getString(R.string.unit_employee)}"
                // Each row gets its own listener instance, which picks the permission from the
                // clicked view's id.
                activity.findViewById<RelativeLayout>(R.id.createAccessRl).setOnClickListener(PermissionRowClickListener(activity))
                activity.findViewById<RelativeLayout>(R.id.readAccessRl).setOnClickListener(PermissionRowClickListener(activity))
                activity.findViewById<RelativeLayout>(R.id.updateAccessRl).setOnClickListener(PermissionRowClickListener(activity))
                activity.findViewById<RelativeLayout>(R.id.deleteAccessRl).setOnClickListener(PermissionRowClickListener(activity))
                // Cancel and save share one listener class and are told apart only by the first
                // constructor argument.
                activity.findViewById<Button>(R.id.cancelBt).setOnClickListener(FilePermissionClickListener(0, activity))
                activity.findViewById<Button>(R.id.permissionSaveBt).setOnClickListener(FilePermissionClickListener(1, activity))
            }
        }
    }
}
