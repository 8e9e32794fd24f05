package app.role.ui

import android.view.View
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleActivity
import j4.j.c.a.a

class RolePermissionHelpHideListener(private val activity: ManageRoleActivity) : a.e {

    override fun a(view: View?) {
        val helpIv = activity.findViewById<ImageView>(R.id.rolePermissionHelpIv)
        helpIv.isEnabled = true
        activity.isHelpShowing = false
    }
}
