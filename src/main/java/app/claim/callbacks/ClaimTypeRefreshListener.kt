/*
 * Swipe-to-refresh for claim types: the swipe spinner stops at once and the activity's loadingRl
 * overlay shows instead while the view model reloads.
 */
package app.claim.callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.activity_claim_type.*

class ClaimTypeRefreshListener(
  private val activity: ClaimTypeActivity
) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    activity.claimTypeSrl.isRefreshing = false
    activity.loadingRl.makeVisible()
    activity.claimTypeViewModel.refresh()
  }

}
