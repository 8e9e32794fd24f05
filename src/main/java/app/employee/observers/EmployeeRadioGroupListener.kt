/*
 * Switches the clocking-rule panels on EmployeeAddActivity as the radio selection changes, and
 * adjusts the toolbar save button. Allowing or blocking specific branches shows the matching
 * branch panel and hides the other one, while multi-clock hides both. An unknown id changes
 * nothing.
 */
package app.employee.observers

import android.widget.Button
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class EmployeeRadioGroupListener(private val activity: EmployeeAddActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.isAllowClockingInBranchRb -> {
                activity.findViewById<RelativeLayout>(R.id.branchesAllowClockingRl).makeVisible()
                activity.findViewById<RelativeLayout>(R.id.branchesDontAllowClockingRl).setGone()

                // Save is disabled while no branch is listed for the chosen rule; a non-empty list
                // leaves the button's current state as it is.
                val condition =
                    activity.findViewById<TextView>(R.id.branchesAllowClockingTv).text.isEmpty()
                if (condition) {
                    activity.findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                }
            }
            R.id.isAllowMultiClockRb -> {
                activity.findViewById<RelativeLayout>(R.id.branchesAllowClockingRl).setGone()
                activity.findViewById<RelativeLayout>(R.id.branchesDontAllowClockingRl).setGone()
                // Save is re-enabled here only in edit mode; outside edit mode the button keeps
                // whatever state it already had.
                if (activity.isEditMode) {
                    activity.findViewById<Button>(R.id.toolbarSaveBt).styleEnabledToolbarButton()
                }
            }
            R.id.isDontAllowClockingInBranchRb -> {
                activity.findViewById<RelativeLayout>(R.id.branchesDontAllowClockingRl).makeVisible()
                activity.findViewById<RelativeLayout>(R.id.branchesAllowClockingRl).setGone()

                // Mirrors the allow case, checking the blocked-branches text instead.
                val condition =
                    activity.findViewById<TextView>(R.id.branchesDontAllowClockingTv).text.isEmpty()
                if (condition) {
                    activity.findViewById<Button>(R.id.toolbarSaveBt).styleDisabledToolbarButton()
                }
            }
        }
    }
}
