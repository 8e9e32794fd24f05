/*
 * Turns a tapped position in a role dialog into CompanySettingsActivity state, reading from
 * activity.roles.
 */
package app.branch

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

/**
 * Stores the picked sub admin role and shows its name.
 */
class SubAdminRoleClickListener(private val activity: CompanySettingsActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The position indexes activity.roles, so the dialog items must follow that list's order;
        // a null companyRoleID is stored as "".
        activity.companyRoleID = activity.roles[which].companyRoleID ?: ""
        val subAdminRoleTv = activity.findViewById<TextView>(R.id.subAdminRoleTv)
        subAdminRoleTv.text = activity.roles[which].companyRoleName
    }
}
