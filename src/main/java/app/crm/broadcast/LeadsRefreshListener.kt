/*
 * On a swipe-down, asks the fragment's repository to reload; LeadsObserver is what turns the
 * spinner off again.
 */
package app.crm.broadcast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LeadsRefreshListener(private val fragment: LeadsContactFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.crmRepository.loadLeadCompanyList()
    }
}
