/*
 * Keeps the two branch sections of the company settings screen in step with the clocking mode
 * radio group. After a handled change, at most one of branchesAllowClockingLl and
 * branchesDontAllowClockingLl is visible.
 */
package app.branch

import android.widget.LinearLayout
import android.widget.RadioGroup
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companysettings.CompanySettingsActivity

class ClockingModeChangeListener(private val activity: CompanySettingsActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Any other checkedId, including the -1 that RadioGroup passes when its selection is
        // cleared, leaves both sections as they were.
        when (checkedId) {
            R.id.isAllowMultiClockRb -> {
                listOf(
                    activity.findViewById<LinearLayout>(R.id.branchesAllowClockingLl),
                    activity.findViewById<LinearLayout>(R.id.branchesDontAllowClockingLl)
                ).forEach { it.setGone() }
            }
            // Each branch mode shows its own section and hides the other, so switching between the
            // two never leaves both visible.
            R.id.isAllowClockingInBranchRb -> {
                activity.findViewById<LinearLayout>(R.id.branchesAllowClockingLl).makeVisible()
                activity.findViewById<LinearLayout>(R.id.branchesDontAllowClockingLl).setGone()
            }
            R.id.isDontAllowClockingInBranchRb -> {
                activity.findViewById<LinearLayout>(R.id.branchesDontAllowClockingLl).makeVisible()
                activity.findViewById<LinearLayout>(R.id.branchesAllowClockingLl).setGone()
            }
        }
    }
}
