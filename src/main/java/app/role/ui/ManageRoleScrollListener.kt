package app.role.ui

import app.mobile.core.common.scroll.ScrollListener
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.role.ManageRoleActivity
import j4.j.c.a.a

class ManageRoleScrollListener(private val activity: ManageRoleActivity, private val helper: a) : ScrollListener {

    override fun onScrollChanged(scrollView: CustomScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        helper.b_3.d()
        activity.isHelpShowing = false
    }
}
