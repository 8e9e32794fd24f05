package app.branch

import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

class OutsideBranchSelectionListener(private val activity: CompanySettingsActivity) : OutsideBranchDialog.OnBranchIdListener {
    /**
     * Sets both the label and activity.outsideBranchDeviceID, so the two match after every pick.
     */
    override fun submit(id: String) {
        val outsideBranchDeviceIdTv = activity.findViewById<TextView>(R.id.outsideBranchTv)
        outsideBranchDeviceIdTv.text = id
        activity.outsideBranchDeviceID = id
    }
}
