/*
 * Handles pull-to-refresh: in selection mode it stops the spinner at once and skips the fetch;
 * otherwise it refetches, and TemplateListObserver stops the spinner when the result arrives.
 */
package app.kpi.template

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R

class RefreshListener(private val fragment: KpiTemplateFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (fragment.selectionMode) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.kpiTemplateRefreshSrl).isRefreshing = false
            return
        }

        fragment.viewModel.repository.fetchTemplates()
    }
}
