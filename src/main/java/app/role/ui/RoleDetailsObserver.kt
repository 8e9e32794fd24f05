/*
 * Fills the role-editing screen from a role-details response. onChanged stops the refresh spinner,
 * hides the loading overlay and returns early when isValidResource rejects the resource. A payload
 * carrying an error is shown in a dialog; otherwise setData writes the role into the activity's
 * name field, switches and module checkboxes. setData also stores the selected branch, division,
 * department, position and employee numbers, which the list observers only turn into row
 * selections if this runs before they receive their lists.
 */
package app.role.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.RoleDetails
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.xw.repo.XEditText

class RoleDetailsObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (!it.isValidResource(activity)) return else
            (it!!.data as RoleDetails?).let {
                if (it?.error != null) {
                    val error = it.error ?: ""
                    // setData is skipped on this path, so the screen keeps whatever values it
                    // already showed.
                    AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.request_error)).setMessage(error)
                            .setCancelable(true)
                            .setPositiveButton(activity.getString(R.string.close), null)
                            .show()
                } else activity.setData(it)
            }
    }

    /**
     * A null argument does nothing; any non-null value that isn't a RoleDetails fails the cast
     * with a ClassCastException.
     */
    private fun <T> ManageRoleActivity.setData(it: T?){
        it?.let {
            it as RoleDetails
            it.companyRoles!!.let {
                findViewById<XEditText>(R.id.roleNameXet).setText(it.companyRoleName)
                // Puts the cursor after the last character; a null role name throws here through
                // the !! operator.
                findViewById<XEditText>(R.id.roleNameXet).setSelection(it.companyRoleName!!.length)
                // Flags arrive as strings, and only exactly "1" checks a switch, so "0", "true" or
                // null all leave it unchecked.
                findViewById<SwitchCompat>(R.id.rolePackageSw).isChecked = it.allowPosition.equals("1")
                findViewById<SwitchCompat>(R.id.roleInsertLogSw).isChecked = it.allowDepartment.equals("1")
                findViewById<SwitchCompat>(R.id.roleViewHistorySw).isChecked = it.allowViewReport.equals("1")
                findViewById<SwitchCompat>(R.id.roleViewMibeRenSw).isChecked = it.allowViewMibeRen.equals("1")
                findViewById<SwitchCompat>(R.id.roleManageBulletinSw).isChecked = it.allowDivision.equals("1")
                findViewById<SwitchCompat>(R.id.roleManageSettlementSw).isChecked = it.allowMngSettlement.equals("1")
                findViewById<SwitchCompat>(R.id.roleManageClaimTypeSw).isChecked = it.allowMngClaimType.equals("1")
                // cancel / abort trip are only loaded when viewing live trips is allowed
                if (it.allowViewMibeRen.equals("1")) {
                    // When allowViewMibeRen isn't "1", these two switches keep their current
                    // state.
                    findViewById<SwitchCompat>(R.id.roleCancelTripSw).isChecked = it.allowCancelTrip.equals("1")
                    findViewById<SwitchCompat>(R.id.roleAbortTripSw).isChecked = it.allowAbortTrip.equals("1")
                }
            }
            // Each list replaces the activity's previous one; a null list throws through !!.
            it.companyRoleBranch!!.let { branchNos = ArrayList(it) }
            it.companyRoleDivision!!.let { divisionNos = ArrayList(it) }
            it.companyRoleDepartment!!.let { departmentNos = ArrayList(it) }
            it.companyRolePosition!!.let { positionNos = ArrayList(it) }
            it.companyRoleEmployee!!.let { employeeNos = ArrayList(it) }
            it.companyRoleModules!!.let {
                it.forEach {
                    // Positions 1 to 4 of a module's checkbox list hold insert, view, update and
                    // delete; module IDs missing from moduleCheckBoxes are skipped by the safe
                    // calls.
                    moduleCheckBoxes[it.moduleID]?.get(1)?.isChecked = it.insert.equals("1")
                    moduleCheckBoxes[it.moduleID]?.get(2)?.isChecked = it.view.equals("1")
                    moduleCheckBoxes[it.moduleID]?.get(3)?.isChecked = it.update.equals("1")
                    moduleCheckBoxes[it.moduleID]?.get(4)?.isChecked = it.delete.equals("1")
                }
            }
            // Runs after every switch and checkbox is set, so the refreshed views see the whole
            // new state.
            refreshPermissionViews()
            refreshModuleViews()
        }
    }

}
