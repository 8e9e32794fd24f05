package app.role.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Refresh listener of the manage role screen.
 * It is responsible for reloading the contents on the screen.
 *
 * @property activity the current active instance of [ManageRoleActivity]
 */
class ManageRoleRefreshListener(private val activity: ManageRoleActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (activity.companyRoleID) {
            null -> {
                // load the entire screen's data, if no role ID has been selected
                activity.roleLazies.roleRepository.loadBranches()
                activity.roleLazies.roleRepository.loadDivisions()
                activity.roleLazies.roleRepository.loadDepartments()
                activity.roleLazies.roleRepository.loadPositions()
                activity.roleLazies.roleRepository.loadEmployees()
            }
            else -> {
                // only reload the selected role when a role ID has been selected
                activity.roleLazies.roleRepository.loadRoleDetail(activity.companyRoleID!!)
            }
        }
    }
}
