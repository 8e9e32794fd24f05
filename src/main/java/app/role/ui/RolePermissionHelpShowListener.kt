/*
 * Disables the permission help icon while its tooltip is displayed, so it cannot be tapped again
 * until RolePermissionHelpHideListener enables it.
 */
package app.role.ui

import android.view.View
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.github.florent37.viewtooltip.ViewTooltip

class RolePermissionHelpShowListener(private val activity: ManageRoleActivity) : ViewTooltip.ListenerDisplay {

    override fun onDisplay(view: View?) {
        val helpIv = activity.findViewById<ImageView>(R.id.rolePermissionHelpIv)
        helpIv.isEnabled = false
    }
}
