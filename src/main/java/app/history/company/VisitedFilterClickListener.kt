/*
 * Opens ClockingFilterActivity when the visited-history filter control is tapped. It sends along
 * the activity's current date range and filter selections.
 */
package app.history.company

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import co.evnero.bosscompany.module.history.visited.VisitedHistoryActivity

class VisitedFilterClickListener(val activity: VisitedHistoryActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Each filter kind goes under two keys: one for its number list and one for its name list.
        // The dates go under FROM_DATE and TO_DATE. The result comes back to
        // VisitedHistoryActivity tagged with request code 1.
        activity.startActivityForResult(Intent(activity, ClockingFilterActivity::class.java).apply {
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
