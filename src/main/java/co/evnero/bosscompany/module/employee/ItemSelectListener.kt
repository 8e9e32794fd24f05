/*
 * Handles a pick from one of the add-employee screen's selection dialogs, chosen by type. Types 0
 * and 1 redraw the branch text views from the clocking lists. Types 2 to 8 copy the picked entry
 * from the matching activity list into the activity's field and show its name. The dialog index
 * goes straight into those lists, so each dialog must list items in the same order as its source
 * list.
 */
package co.evnero.bosscompany.module.employee

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView

import co.evnero.bosscompany.R

import app.network.api.makeVisible

class ItemSelectListener constructor(
    private val type: Int,
    private val activity: EmployeeAddActivity,
    private val items: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A type outside 0 to 8 makes the click do nothing.
        when (type) {
            // Types 0 and 1 ignore which: BranchMultiChoiceListener has already edited these lists
            // tick by tick, so only the text is refreshed here.
            0 -> {
                val tv = activity.findViewById<TextView>(R.id.branchesAllowClockingTv)
                activity.setBranchesText(tv, activity.allowedClockingBranches)
            }
            1 -> {
                val tv = activity.findViewById<TextView>(R.id.branchesDontAllowClockingTv)
                activity.setBranchesText(tv, activity.notAllowedClockingBranches)
            }
            2 -> {
                // An index past the end of roles throws IndexOutOfBoundsException before any field
                // changes; the same holds for each list below.
                activity.role = activity.roles[which]
                activity.findViewById<TextView>(R.id.subAdminRoleTv).text = activity.role?.companyRoleName
            }
            3 -> {
                activity.branch = activity.branches[which]
                activity.findViewById<TextView>(R.id.branchTv).text = activity.branch?.branchName
            }
            4 -> {
                activity.department = activity.departments[which]
                activity.findViewById<TextView>(R.id.departmentTv).text = activity.department?.departmentName
            }
            5 -> {
                activity.division = activity.divisions[which]
                activity.findViewById<TextView>(R.id.divisionTv).text = activity.division?.divisionName
            }
            6 -> {
                activity.position = activity.positions[which]
                activity.findViewById<TextView>(R.id.positionTv).text = activity.position?.positionName
            }
            // Only a schedule pick also reveals deleteScheduleIv.
            7 -> {
                activity.schedule = activity.schedules[which]
                activity.findViewById<TextView>(R.id.a_scheduleTv).text = activity.schedule?.scheduleName
                activity.findViewById<ImageView>(R.id.deleteScheduleIv).makeVisible()
            }
            8 -> {
                activity.clockingType = activity.clockingTypes[which]
                activity.findViewById<TextView>(R.id.clockingTypeTv).text = activity.clockingType?.value
            }
        }
    }
}
