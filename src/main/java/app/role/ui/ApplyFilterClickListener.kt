/*
 * Commits the filter choices made on ManageRoleFilterActivity. Each of the five levels (branch,
 * division, department, position and employee) pushes its index list and its name list into the
 * role repository, and then the screen closes.
 */
package app.role.ui

import android.view.View
import co.evnero.bosscompany.module.role.ManageRoleFilterActivity

class ApplyFilterClickListener(private val activity: ManageRoleFilterActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.viewModel.roleRepository.setBranchIndexes(activity.branchIndexes)
        activity.viewModel.roleRepository.setBranchNames(activity.branchNames)
        activity.viewModel.roleRepository.setDivisionIndexes(activity.divisionIndexes)
        activity.viewModel.roleRepository.setDivisionNames(activity.divisionNames)
        activity.viewModel.roleRepository.setDepartmentIndexes(activity.departmentIndexes)
        activity.viewModel.roleRepository.setDepartmentNames(activity.departmentNames)
        activity.viewModel.roleRepository.setPositionIndexes(activity.positionIndexes)
        activity.viewModel.roleRepository.setPositionNames(activity.positionNames)
        activity.viewModel.roleRepository.setEmployeeIndexes(activity.employeeIndexes)
        activity.viewModel.roleRepository.setEmployeeNames(activity.employeeNames)
        // Finish runs only after all ten setters, so the repository already holds every list by
        // the time this screen goes away.
        activity.finish()
    }
}
