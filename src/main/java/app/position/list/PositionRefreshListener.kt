/*
 * Handles pull-to-refresh by asking the repository to reload the positions.
 */
package app.position.list

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.position.PositionActivity

class PositionRefreshListener(private val activity: PositionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // The swipe spinner stops at once, and the full-screen loading overlay takes its place
        // while the reload runs.
        activity.findViewById<SwipeRefreshLayout>(R.id.positionSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.positionRepository.loadPositions()
    }
}
