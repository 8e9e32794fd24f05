/*
 * Opens the clocking filter screen on a tap and preloads it with the history screen's current date
 * range and selections.
 */
package app.clocking.history.ui

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.history.clocking.ClockingHistoryActivity
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity

class ClockingFilterClickListener(val activity: ClockingHistoryActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Request code 1 tags the result that comes back when the filter screen closes.
        activity.startActivityForResult(Intent(activity, ClockingFilterActivity::class.java).apply {
            // The dates and the number lists go in together with their matching name lists. This
            // lets the filter screen show and return the current selections as pairs of ids and
            // labels.
            putExtra("FROM_DATE", activity.fromDate)
            putExtra("TO_DATE", activity.toDate)
            putStringArrayListExtra("BRANCH_NO_LIST", activity.branchNoList)
            putStringArrayListExtra("DIVISION_NO_LIST", activity.divisionNoList)
            putStringArrayListExtra("DEPARTMENT_NO_LIST", activity.departmentNoList)
            putStringArrayListExtra("POSITION_NO_LIST", activity.positionNoList)
            putStringArrayListExtra("EMPLOYEE_NO_LIST", activity.employeeNoList)
            putStringArrayListExtra("BRANCH_NAME_LIST", activity.branchNames)
            putStringArrayListExtra("DIVISION_NAME_LIST", activity.divisionNames)
            putStringArrayListExtra("DEPARTMENT_NAME_LIST", activity.departmentNames)
            putStringArrayListExtra("POSITION_NAME_LIST", activity.positionNames)
            putStringArrayListExtra("EMPLOYEE_NAME_LIST", activity.employeeNames)
        }, 1)
    }
}
