/*
 * Opens the input dialog for a tapped department, but only when the activity's role permission
 * allows editing; otherwise the tap does nothing.
 */
package app.department.view

import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.module.department.DepartmentActivity

class DepartmentSelectHandler(private val activity: DepartmentActivity) : DepartmentSelectListener {

    override fun select(department: Department) { if (activity.rolePermission.canEdit) activity.showInputDialog(department) }

}
