/*
 * Opens ClockingFilterActivity from the trip history screen. It passes along the activity's
 * current date range and its selected filter values. Branch, division, department, position and
 * employee each send a number list and a name list under separate keys, ten lists in all.
 */
package app.trip.history

import android.content.Intent
import android.view.View

import co.evnero.bosscompany.module.history.filter.ClockingFilterActivity
import co.evnero.bosscompany.module.history.trip.TripHistoryActivity

class TripFilterClickListener(private val activity: TripHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val i = Intent(activity, ClockingFilterActivity::class.java)
        i.putExtra("FROM_DATE", activity.fromDate)
        i.putExtra("TO_DATE", activity.toDate)
        // Numbers and names go under different keys, so each kind's two lists are read separately
        // by key on the other side.
        i.putStringArrayListExtra("BRANCH_NO_LIST", activity.branchNoList)
        i.putStringArrayListExtra("DIVISION_NO_LIST", activity.divisionNoList)
        i.putStringArrayListExtra("DEPARTMENT_NO_LIST", activity.departmentNoList)
        i.putStringArrayListExtra("POSITION_NO_LIST", activity.positionNoList)
        i.putStringArrayListExtra("EMPLOYEE_NO_LIST", activity.employeeNoList)
        i.putStringArrayListExtra("BRANCH_NAME_LIST", activity.branchNames)
        i.putStringArrayListExtra("DIVISION_NAME_LIST", activity.divisionNames)
        i.putStringArrayListExtra("DEPARTMENT_NAME_LIST", activity.departmentNames)
        i.putStringArrayListExtra("POSITION_NAME_LIST", activity.positionNames)
        i.putStringArrayListExtra("EMPLOYEE_NAME_LIST", activity.employeeNames)
        // Request code 1 is the code the filter screen's result comes back to the activity under.
        activity.startActivityForResult(i, 1)
    }
}
