/*
 * Ends a swipe-to-refresh gesture on employeeSrl at once and hands off to activity.hideLoading();
 * no request is started here.
 */
package app.employee.observers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.employee.EmployeeActivity

class EmployeeRefreshListener(private val activity: EmployeeActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.employeeSrl)
            .isRefreshing = false
        activity.hideLoading()
    }
}
