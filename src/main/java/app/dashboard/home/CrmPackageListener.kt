/*
 * Dialog callback that, on dismissal, shows the loading overlay and asks the tools repository to
 * load maintenance data; confirming does nothing.
 */
package app.dashboard.home

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class CrmPackageListener(val presenter: KpiExpiryObserver<*>) : DialogCallback {
    override fun onDismissed() {
        presenter.run {
            fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
            fragment.viewModel.toolsRepository.loadMaintenance()
        }
    }

    override fun onConfirmed() {}
}
