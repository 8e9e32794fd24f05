/*
 * Runs when the permission help tooltip hides. It re-enables the help icon that the show listener
 * disabled and clears isHelpShowing so the tooltip can be opened again.
 */
package app.role.ui

import android.view.View
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.github.florent37.viewtooltip.ViewTooltip

class RolePermissionHelpHideListener(private val activity: ManageRoleActivity) : ViewTooltip.ListenerHide {

    override fun onHide(view: View?) {
        val helpIv = activity.findViewById<ImageView>(R.id.rolePermissionHelpIv)
        helpIv.isEnabled = true
        activity.isHelpShowing = false
    }
}
