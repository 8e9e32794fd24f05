/*
 * Starts a reload of lead statuses through the activity's repository each time the user swipes the
 * list to refresh.
 */
package app.crm.leadstatus.support

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity

class RefreshListener(private val activity: LeadStatusActivity): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.crmRepository.loadLeadStatuses()
    }

}
