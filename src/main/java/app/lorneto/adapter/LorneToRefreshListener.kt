/*
 * Runs a pull-to-refresh by replacing the swipe spinner with the screen's own loading overlay,
 * then requesting the history again with the activity's current filters.
 */
package app.lorneto.adapter

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.daily.LorneToActivity

class LorneToRefreshListener(private val activity: LorneToActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val srl = activity.findViewById<SwipeRefreshLayout>(R.id.lorneToSrl)
        // The spinner is stopped at once, so the loading overlay is the only progress sign shown.
        srl.isRefreshing = false

        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.makeVisible()
        // LorneToResponseObserver hides the overlay again when it receives the next value.
        activity.viewModel.loadHistory(
            activity.fromDate,
            activity.toDate,
            "",
            "",
            "",
            "",
            activity.branchNos,
            null,
            activity.employeeNos,
            activity.divisionNos,
            activity.departmentNos,
            activity.positionNos,
            activity.showAllDay
        )
    }
}
