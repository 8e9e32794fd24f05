/*
 * Shows the help tooltip on tap unless the activity's isHelpShowing flag says it is already up.
 * The scroll and hide listeners clear that flag again.
 */
package app.role.ui

import android.view.View
import co.evnero.bosscompany.module.role.ManageRoleActivity
import com.github.florent37.viewtooltip.ViewTooltip

class ManageRoleHelpClickListener(private val activity: ManageRoleActivity, private val helper: ViewTooltip) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!activity.isHelpShowing) {
            activity.isHelpShowing = true
            helper.show()
        }
    }
}
