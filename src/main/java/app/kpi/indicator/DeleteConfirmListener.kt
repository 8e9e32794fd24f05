/*
 * Dialog callback for deleting one indicator: confirming does nothing, while dismissing hides the
 * fragment's loading overlay and asks the repository to delete that indicator's number.
 */
package app.kpi.indicator

import app.core.ui.DialogCallback
import app.network.api.setGone
import co.evnero.bosscompany.data.response.KpiIndicator
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*

class DeleteConfirmListener(
    private val fragment: KpiIndicatorFragment,
    private val indicator: KpiIndicator
) : DialogCallback {
    override fun onConfirmed() {}

    override fun onDismissed() {
        fragment.loadingRl.setGone()
        fragment.viewModel.kpiRepository.deleteIndicators(listOf(indicator.kpiIndicatorNo!!))
    }
}
