/*
 * Closes the help tooltip whenever the screen scrolls and clears isHelpShowing, so the next tap on
 * the help icon can show it again.
 */
package app.role.ui

import app.core.ui.scroll.ScrollListener
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.github.florent37.viewtooltip.ViewTooltip

class ManageRoleScrollListener(private val activity: ManageRoleActivity, private val helper: ViewTooltip) : ScrollListener {

    override fun onScrollChanged(scrollView: CustomScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        helper.close()
        activity.isHelpShowing = false
    }
}
