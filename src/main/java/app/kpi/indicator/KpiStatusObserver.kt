/*
 * Handles the reply to an indicator change request, whose body carries an error text, a success
 * text and the updated list. A transport error or a non-empty body error opens an error dialog and
 * leaves selection mode as it was. Otherwise the fragment leaves selection mode, tells the parent,
 * toasts the success text and shows the returned list sorted with KpiNameComparator.
 */
package app.kpi.indicator

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator
import app.network.api.Resource
import app.network.api.getUnitStringChecked
import app.network.api.showContextButtonDialog
import kotlinx.android.synthetic.main.fragment_kpi_indicator.*

class KpiStatusObserver(private val fragment: KpiIndicatorFragment) : Observer<Resource<StatusResponseKpiIndicator>> {
    override fun onChanged(it: Resource<StatusResponseKpiIndicator>?)  {
        // Runs before any check so a failed or ignored reply never leaves the spinner or overlay
        // up.
        fragment.kpiIndicatorRefreshSrl.isRefreshing = false
        fragment.loadingRl.isVisible = false

        fragment.requireContext().apply {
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
                        if (it.data?.error != null && it.data!!.error != "") {
                            showContextButtonDialog(
                                context = fragment.requireContext(),
                                buttonLabelRes = R.string.close,
                                title = R.string.request_error,
                                message = it.data!!.error!!,
                                cancelable = true
                            )

                            // Returning here keeps hasSelection and selectedKpiNos, so the user
                            // can retry on the same selection.
                            return
                        }

                        // Clearing the selection before refreshList means the rebuilt adapter
                        // shows no checked items.
                        fragment.hasSelection = false
                        fragment.selectedKpiNos.clear()
                        fragment.listener.setEditMode(fragment.hasSelection, 0)
                        Toast.makeText(fragment.activity, it.data?.success, Toast.LENGTH_SHORT).show()

                        // The body's list must be non-null on success, or this throws.
                        it.data?.data!!.toMutableList().sortedWith(KpiNameComparator)
                            .let() { list ->
                                fragment.kpiIndicators = arrayListOf<KpiIndicator>().apply { addAll(list) }
                            }

                        fragment.refreshList()
                    }
                }
            }
        }
    }
}
