/*
 * Opens ManageRoleActivity for a tapped role and passes its companyRoleID under the "manageRole"
 * extra; RoleListObserver attaches one instance to each new RoleAdapter.
 */
package app.role.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.module.role.ManageRoleActivity
import co.evnero.bosscompany.module.role.RoleActivity
import app.role.callback.RoleCallback

class RoleClickListener2(private val activity: RoleActivity) : RoleCallback {

    override fun onRoleLoaded(role: Role) {
        // Without edit permission the tap does nothing, and no feedback is shown.
        if (activity.rolePermission.canEdit) {
            activity.startActivity(
                Intent(
                    activity,
                    ManageRoleActivity::class.java
                ).putExtra(
                    "manageRole",
                    role.companyRoleID
                )
            )
        }
    }

}
