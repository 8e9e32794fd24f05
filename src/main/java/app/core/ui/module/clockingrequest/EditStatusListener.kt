package app.core.ui.module.clockingrequest

import app.ui.filter.StatusDialogListener
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity

/** Approves or rejects the shown clocking request with the remark typed in the status dialog. */
class EditStatusListener(
    private val activity: RaldaRiaDetailActivity,
    private val requestStatus: String
) : StatusDialogListener {
    override fun onStatusConfirmed(remark: String) {
        activity.viewModel.repository.submitClocking(activity.getRaldaRia().raldaRiaID!!, requestStatus, remark)
    }
}
