/*
 * Reloads trip history on swipe-to-refresh using the activity's current date range and filter
 * lists. The four paging and role strings and the last argument are passed as empty strings. The
 * lists are passed in the order branch, employee, division, department, position, which must match
 * fetchHistory's parameters.
 */
package app.trip.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.history.trip.TripHistoryActivity

class TripRefreshListener(private val activity: TripHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.fetchHistory(activity.apiKey,
                activity.fromDate ,activity.toDate ,
                "" ,"" ,"" ,"" ,
                activity.branchNoList ,activity.employeeNoList ,
                activity.divisionNoList ,activity.departmentNoList ,
                activity.positionNoList ,"")
    }
}
