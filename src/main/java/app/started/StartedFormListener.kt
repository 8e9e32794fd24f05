/*
 * Implements the StartedPagerAdapter listener by writing each received value straight into a field
 * of the given StartedActivity. Each call overwrites that field, so the activity always holds the
 * latest input. Branch details are bundled into one StartedActivity.RequiredBranch, which is
 * replaced whole each time.
 */
package app.started

import app.started.adapter.StartedPagerAdapter
import co.evnero.bosscompany.module.started.StartedActivity

class StartedFormListener(private val activity: StartedActivity) : StartedPagerAdapter.StartedPagerListener {
    override fun onPositionSelected(positionName: String) {
        activity.branchName = positionName
    }

    override fun onBranchSelected(
        branchName: String, branchAddress: String,
        branchHp: String, branchTlp: String, branchDeviceId: String,
        branchLat: List<String>, branchLng: List<String>
    ) {
        activity.requiredBranch = StartedActivity.RequiredBranch(
            branchName, branchAddress, branchHp, branchTlp, branchDeviceId, branchLat, branchLng
        )
    }

    override fun onDepartmentSelected(departmentName: String) {
        activity.companyName = departmentName
    }

    override fun onDivisionSelected(divisionName: String) {
        activity.companyId = divisionName
    }
}
