/*
 * Shows the cancel-trip and abort-trip sections of the manage role screen while the switch is
 * checked. When it is unchecked, both are hidden with GONE so they take no space.
 */
package app.role.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.role.ManageRoleActivity

class CancelTripToggleListener(private val activity: ManageRoleActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
        activity.findViewById<LinearLayout>(R.id.roleCancelTripLl).visibility =
            if (checked) View.VISIBLE else View.GONE
        activity.findViewById<LinearLayout>(R.id.roleAbortTripLl).visibility =
            if (checked) View.VISIBLE else View.GONE
    }
}
