/*
 * Dialog callback that, on dismissal, shows the tools screen's loading overlay and asks the tools
 * repository to load status; confirming does nothing.
 */
package app.dashboard.home

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class CrmDialogListener(val crmObserver: CrmPackageObserver<*>) : DialogCallback  {
    override fun onDismissed() {
        crmObserver.run {
            fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
            fragment.viewModel.toolsRepository.loadStatus()
        }
    }

    override fun onConfirmed() {  }
}
