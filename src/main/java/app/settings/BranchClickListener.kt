/*
 * Turns a tap in a branch-choice dialog into navigation. The fragment builds the dialog items from
 * its branch list, and this listener maps the tapped index back into that list. It stores the pick
 * in the fragment and starts one of two activities, chosen by mode.
 */
package app.settings

import android.content.DialogInterface
import android.content.Intent
import co.evnero.bosscompany.module.settings.clocking.QRClockingActivity
import co.evnero.bosscompany.module.settings.visit.VisitActivity

class BranchClickListener(private val mode: Int, private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // The index `which` reads `branches` directly, so the list must keep the order
                // used to build the dialog items until the tap. Mode 1 below differs only in the
                // target activity.
                fragment.selectedBranch = fragment.branches[which]
                    val intent = Intent(fragment.requireActivity(), VisitActivity::class.java)
                    intent.putExtra("INTENT_COMPANY_ID", fragment.companyId)
                    intent.putExtra("INTENT_BRANCH_ID", fragment.selectedBranch!!.branchNo)
                    intent.putExtra("INTENT_BRANCH_NAME", fragment.selectedBranch!!.branchName)
                    fragment.startActivity(intent)
            }
            1 -> {
                fragment.selectedBranch = fragment.branches[which]
                    val intent = Intent(fragment.requireActivity(), QRClockingActivity::class.java)
                    intent.putExtra("INTENT_COMPANY_ID", fragment.companyId)
                    intent.putExtra("INTENT_BRANCH_ID", fragment.selectedBranch!!.branchNo)
                    intent.putExtra("INTENT_BRANCH_NAME", fragment.selectedBranch!!.branchName)
                    fragment.startActivity(intent)
            }
        }
    }
}
