/*
 * Turns a swipe-to-refresh into a company profile reload. The swipe spinner is stopped at once and
 * the activity's loading overlay is shown instead while the repository fetches.
 */
package app.company.verify

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.settings.companyprofile.CompanyProfileActivity
import app.network.api.makeVisible

class RefreshListener(private val activity: CompanyProfileActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.companySrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.settingRepository.getCompanyProfile()
    }
}
