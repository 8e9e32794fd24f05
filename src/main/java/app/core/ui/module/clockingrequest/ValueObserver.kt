package app.core.ui.module.clockingrequest

import app.core.ui.DialogCallback
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity

/** The delete confirmation: "yes" deletes the shown clocking request. */
class ValueObserver(private val activity: RaldaRiaDetailActivity) : DialogCallback {
    override fun onDismissed() {
        activity.viewModel.repository.fetchClockingRequests(activity.getRaldaRia().raldaRiaID!!)
    }

    override fun onConfirmed() {}
}
