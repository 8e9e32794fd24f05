/*
 * Runs a single-template delete when the confirmation dialog reports a dismissal: it hides the
 * loading overlay and asks the repository to delete a one-element list holding this template's
 * number, whose result arrives through DeleteResultObserver.
 */
package app.kpi.template

import android.widget.RelativeLayout
import app.network.api.setGone
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplate

class DeleteTemplateListener(
    private val fragment: KpiTemplateFragment,
    private val template: KpiTemplate
) : DialogCallback {

    override fun onConfirmed() {
        /* No action */
    }

    override fun onDismissed() {
        /* Proceed with operation */
        setGone(fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl))
        fragment.viewModel.repository.deleteTemplates(
            listOf(template.kpiTemplateNo!!)
        )
    }
}
