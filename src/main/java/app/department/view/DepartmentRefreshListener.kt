/*
 * Turns a pull-to-refresh into a repository reload, showing the loading overlay in place of the
 * swipe spinner.
 */
package app.department.view

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.department.DepartmentActivity

class DepartmentRefreshListener(private val activity: DepartmentActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The spinner is stopped at once, so only the overlay signals loading.
        activity.findViewById<SwipeRefreshLayout>(R.id.departmentSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.departmentRepository.reload()
    }

}
