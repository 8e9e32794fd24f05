/*
 * Acts as a dialog callback that, when the dialog is dismissed, shows the loading overlay and
 * sends the numbers of the activity's reordered statuses to the repository.
 */
package app.crm.leadstatus.support

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity

class LeadStatusListLoader(private val activity: LeadStatusActivity) : DialogCallback {
    override fun onConfirmed() {

    }

    override fun onDismissed() {
        val list: MutableList<String> = ArrayList()
        // The numbers are added in reorderedStatuses order, so the repository receives them in
        // that same order.
        for (item in activity.reorderedStatuses) {
            list.add(item.leadStatusNo)
        }
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        activity.viewModel.crmRepository.setLeadIds(list)
    }
}
