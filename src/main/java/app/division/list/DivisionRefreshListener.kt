/*
 * Swipe-to-refresh handler that stops the pull spinner at once, shows the full loading overlay
 * instead, and calls repository.clearResults().
 */
package app.division.list

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.division.DivisionActivity

class DivisionRefreshListener constructor(
    val activity: DivisionActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val srl = activity.findViewById<SwipeRefreshLayout>(R.id.divisionSrl)
        // Turned off right away, so only the loading overlay signals progress.
        srl.isRefreshing = false

        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.makeVisible()

        activity.viewModel.repository.clearResults()
    }
}
