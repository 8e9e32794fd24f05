/*
 * Pull-to-refresh reloads the working history through the activity's view model. It passes the
 * current API key, date range and branch, employee, division, department and position filters,
 * with the four empty strings and null passed as given.
 */
package app.sybero.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.history.working.SybeRoActivity

class WorkingRefreshListener(
    private val activity: SybeRoActivity) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.run {
            viewModel.run {
                loadHistory(
                    apiKey,
                    fromDate,
                    toDate,
                    "",
                    "",
                    "",
                    "",
                    branchNos,
                    null,
                    employeeNos,
                    divisionNos,
                    departmentNos,
                    positionNos
                )
            }
        }
    }

}
