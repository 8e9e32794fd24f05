/*
 * Runs the deletion once the user answers yes in the confirmation built by NorsaTecFragment: it
 * hides the loading overlay and asks the repository to delete this one period.
 */
package app.norsatec.view

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

class DeleteKpiCallback(
    private val fragment: NorsaTecFragment, private val norsaTec: NorsaTec
) : DialogCallback {

    override fun onDismissed() {
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        // Throws when the period has no number.
        val norsaTecNo = norsaTec.norsaTecNo!!

        fragment.viewModel.kpiRepository.deletePeriods(listOf(norsaTecNo))

    }

    override fun onConfirmed() {}
}
