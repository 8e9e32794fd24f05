/*
 * Handles a swipe-to-refresh by hiding the swipe spinner at once, showing the full loading overlay
 * instead, and asking the repository to reload branches.
 */
package app.branch.view

import android.widget.RelativeLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.network.api.makeVisible

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.branch.BranchActivity

class BranchRefreshListener(private val activity: BranchActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.branchSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // BranchListObserver hides that overlay on each update it receives.
        activity.viewModel.repository.refreshBranches()
    }
}
