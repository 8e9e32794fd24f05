/*
 * On a swipe refresh of the claim list, clears the repository's claim cache and saves the selected
 * tab, so ClaimResultObserver can reopen that tab when it rebuilds the pager.
 */
package app.claim.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimActivity
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger

class ClaimRefreshListener(private val activity: ClaimActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.repository.clearClaimCache()
        activity.selectedTabPosition =
            activity.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        Logger.d("${activity.logTag} setOnRefreshListener() tabPosition ${activity.selectedTabPosition}")
    }
}
