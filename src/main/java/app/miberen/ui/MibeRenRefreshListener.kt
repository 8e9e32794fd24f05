/*
 * Handles pull-to-refresh by asking the activity view model's trip repository to fetch trips
 * again.
 */
package app.miberen.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bosscompany.module.livetrip.MibeRenActivity

class MibeRenRefreshListener(
    private val activity: MibeRenActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.tripRepository.fetchTrips()
    }

}
