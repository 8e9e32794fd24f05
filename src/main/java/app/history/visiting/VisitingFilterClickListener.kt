/*
 * Opens ClockingFilterActivity pre-filled with the visiting screen's current date range and
 * selected filters. Each filter is sent as a pair of number and name lists under matching keys.
 */
package app.history.visiting

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import co.evnero.bosscompany.module.history.visiting.VisitingHistoryActivity

class VisitingFilterClickListener(
    private val activity: VisitingHistoryActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Intent(activity, ClockingFilterActivity::class.java).apply {
            // This flag is sent as the integer 1.
            putExtra("DATE_ONLY", 1)
            putExtra("FROM_DATE", activity.fromDate)
            putExtra("TO_DATE", activity.toDate)
            putStringArrayListExtra("BRANCH_NO_LIST", activity.branchNoList)
            putStringArrayListExtra("DIVISION_NO_LIST", activity.divisionNoList )
            putStringArrayListExtra("DEPARTMENT_NO_LIST", activity.departmentNoList)
            putStringArrayListExtra("POSITION_NO_LIST", activity.positionNoList)
            putStringArrayListExtra("EMPLOYEE_NO_LIST", activity.employeeNoList)
            putStringArrayListExtra("BRANCH_NAME_LIST", activity.branchNames)
            putStringArrayListExtra("DIVISION_NAME_LIST", activity.divisionNames )
            putStringArrayListExtra("DEPARTMENT_NAME_LIST", activity.departmentNames)
            putStringArrayListExtra("POSITION_NAME_LIST", activity.positionNames)
            putStringArrayListExtra("EMPLOYEE_NAME_LIST", activity.employeeNames)
            // The filter screen's result comes back to the activity under request code 1, so its
            // result handling must check that code.
            activity.startActivityForResult(this, 1)
        }
    }
}
