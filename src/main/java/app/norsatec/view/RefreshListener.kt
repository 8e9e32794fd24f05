/*
 * Decides what a pull-to-refresh does: while the fragment's loaded flag is true the spinner is
 * stopped at once, otherwise the periods are reloaded and ResultObserver stops the spinner later.
 */
package app.norsatec.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R

class RefreshListener(
    private val fragment: NorsaTecFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (fragment.loaded) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.norsaTecRefreshSrl).isRefreshing =
                false
        } else {
            fragment.viewModel.kpiRepository.loadPeriods()
        }

    }
}
