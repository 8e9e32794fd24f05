/*
 * Sends every pull-to-refresh gesture to the activity presenter's refresh().
 */
package app.crm.leadlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.crm.leadlist.LeadListActivity

class LeadListRefreshListener(private val activity: LeadListActivity): SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.presenter.refresh()
    }

}
