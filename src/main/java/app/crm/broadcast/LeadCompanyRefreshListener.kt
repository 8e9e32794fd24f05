/*
 * On a pull-to-refresh gesture, asks the fragment's repository to reload the lead company list.
 */
package app.crm.broadcast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LeadCompanyRefreshListener(private val fragment: LeadCompanyListFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.crmRepository.loadLeadCompanies()
    }
}
