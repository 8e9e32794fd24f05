package unnamed

import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

/**
 * Company settings switches that open a follow-up field: 0, sub-admin (its default role);
 * 1, clocking outside the branch (auto-approving clocking requests).
 */
class CompanySettingsSwitchListener(private val kind: Int, private val activity: CompanySettingsActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val view = when (kind) {
            0 -> activity.findViewById<TextView>(R.id.subAdminRoleTv)
            else -> activity.findViewById<LinearLayout>(R.id.isAutoApproveReqLl)
        }
        if (isChecked) view.makeVisible() else view.setGone()
    }
}
