package app.role.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import co.evnero.bosscompany.module.role.ManageRoleActivity
import j4.j.c.a.a
import j4.j.c.a.b

class ManageRoleHelpClickListener(private val activity: ManageRoleActivity, private val helper: a) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!activity.isHelpShowing) {
            activity.isHelpShowing = true
            val current = helper.b_3.context
            if (current != null && current is Activity) {
                val decorView = current.window.decorView as ViewGroup
                helper.a_4.postDelayed(b(helper, decorView), 100)
            }
        }
    }
}
