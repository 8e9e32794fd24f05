/*
 * Mirrors each tick in a multi-choice branch dialog into one of EmployeeAddActivity's two branch
 * lists, picked by type. The dialog index is looked up in activity.branches, so the dialog items
 * must be in the same order as that list.
 */
package co.evnero.bosscompany.module.employee

import android.content.DialogInterface

// 0 not allowed clocking
// 1 allowed clocking
class BranchMultiChoiceListener(private val type: Int, private val activity: EmployeeAddActivity, private val items: Any?) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // Any type other than 0 or 1 makes the click do nothing.
        when (type) {
            0 -> {
                val currentBranchNo = activity.branches[which].branchNo
                if (isChecked) activity.notAllowedClockingBranches.add(activity.branches[which])
                else {
                    // Unchecking removes every entry with the same branchNo, not only the same
                    // object. It uses the iterator so the list can be changed while walking it.
                    // Checking appends without looking for a duplicate.
                    val it = activity.notAllowedClockingBranches.iterator()
                    while (it.hasNext()) {
                        val branch = it.next()
                        if (branch.branchNo == currentBranchNo) it.remove()
                    }
                }
            }
            1 -> {
                val currentBranchNo = activity.branches[which].branchNo
                if (isChecked) activity.allowedClockingBranches.add(activity.branches[which])
                else {
                    val it = activity.allowedClockingBranches.iterator()
                    while (it.hasNext()) {
                        val branch = it.next()
                        if (branch.branchNo == currentBranchNo) it.remove()
                    }
                }
            }
        }
    }
}
