/*
 * Applies the result of a list load: stops the refresh and loading indicators, shows an error
 * dialog on failure, and otherwise stores the sorted indicators in the fragment and redraws.
 */
package app.kpi.indicator

import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.getUnitStringChecked
import app.network.api.showContextButtonDialog
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*

class KpiListObserver(private val fragment: KpiIndicatorFragment) : Observer<Resource<List<KpiIndicator>>> {
    override fun onChanged(it: Resource<List<KpiIndicator>>?) {
        // Spinner and overlay are cleared first, so they end even when the result is ignored or
        // fails.
        fragment.kpiIndicatorRefreshSrl.isRefreshing = false
        fragment.loadingRl.setGone()

        fragment.requireContext().apply {
            // Emissions that are null or carry neither data nor message change nothing else.
            if (it != null && (it.data != null || it.message != null)) {
                when {
                    (it.errorMessage != null) -> {
                        showContextButtonDialog(
                            context = this,
                            buttonLabelRes = R.string.close,
                            title = R.string.request_error,
                            message = it.getUnitStringChecked(this),
                            cancelable = true
                        )
                    }

                    else -> {
                        // A fresh ArrayList sorted with KpiNameComparator replaces the fragment's
                        // list.
                        it.data!!.toMutableList().sortedWith(KpiNameComparator).let { list ->
                            fragment.kpiIndicators = arrayListOf<KpiIndicator>().apply { addAll(list) }
                        }

                        fragment.refreshList()
                    }
                }
            }
        }
    }
}
