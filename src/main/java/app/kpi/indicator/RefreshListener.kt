/*
 * Swipe-to-refresh handler that reloads indicators from the repository; in selection mode it only
 * stops the spinner, so a reload cannot replace the selection.
 */
package app.kpi.indicator

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*

class RefreshListener(private val fragment: KpiIndicatorFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (fragment.hasSelection) {
            fragment.kpiIndicatorRefreshSrl.isRefreshing = false
        } else {
            fragment.viewModel.kpiRepository.loadIndicators()
        }
    }
}
