/*
 * Callback for the KPI free-trial dialog. KpiPackageObserver wires its Yes button to onDismissed,
 * which shows the loading overlay again and asks the repository to activate the KPI trial.
 * onConfirmed, on No, does nothing.
 */
package app.home

import app.core.ui.DialogCallback
import app.network.api.makeVisible
import kotlinx.android.synthetic.main.fragment_home.*

class KpiLoadingCallback(val observer: KpiPackageObserver<*>) : DialogCallback {
    override fun onConfirmed() {

    }

    override fun onDismissed() {
        observer.fragment.run {
            loadingRl.makeVisible()
            viewModel.repository.activateKpiFreeTrial()
        }
    }
}
