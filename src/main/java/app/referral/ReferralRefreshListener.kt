/*
 * Turns a swipe-to-refresh gesture into a refresh of the repository's companies; ReferralObserver
 * stops the spinner.
 */
package app.referral

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.settings.referral.ReferralActivity

class ReferralRefreshListener(private val activity: ReferralActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.settingRepository.refreshCompanies()
    }
}
