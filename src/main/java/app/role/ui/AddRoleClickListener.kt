/*
 * Opens ManageRoleActivity from the role list with no extras, so the started screen gets no role
 * ID to work from.
 */
package app.role.ui

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.role.ManageRoleActivity
import co.evnero.bosscompany.module.role.RoleActivity

class AddRoleClickListener(private val activity: RoleActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(
            Intent(
                activity,
                ManageRoleActivity::class.java
            )
        )
    }
}
