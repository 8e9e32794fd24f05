/*
 * Callback for the free-trial dialog that ignores confirmation and, on dismissal, shows the
 * loading overlay and asks the repository to activate the CRM free trial.
 */
package app.home

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class LoadingStateListener(
    private val owner: CrmPackageObserver
) : DialogCallback {
    override fun onConfirmed() {}
    override fun onDismissed() {
        val owner = owner
        owner.fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        owner.fragment.viewModel.repository.activateCrmFreeTrial()
    }
}
