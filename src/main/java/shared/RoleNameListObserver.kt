package shared

import androidx.lifecycle.Observer
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Hands the manage-role screen the chosen units of one scope list (0 branches, 1 divisions,
 * 2 departments, 3 positions, 4 employees), as the view model holds them.
 */
class RoleNameListObserver(private val kind: Int, private val activity: ManageRoleActivity) : Observer<ArrayList<String>> {
    override fun onChanged(names: ArrayList<String>?) {
        if (names == null) return
        when (kind) {
            0 -> activity.branchNames = names
            1 -> activity.divisionNames = names
            2 -> activity.departmentNames = names
            3 -> activity.positionNames = names
            else -> activity.employeeNames = names
        }
        activity.onListsUpdated()
    }
}
