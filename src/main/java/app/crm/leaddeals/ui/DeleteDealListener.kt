/*
 * Dialog callback that deletes a lead deal when the confirmation dialog is dismissed; confirming
 * does nothing.
 */
package app.crm.leaddeals.ui

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals

class DeleteDealListener(private val fragment: LeadDealsFragment, private val deal: LeadDeals): DialogCallback {

    override fun onConfirmed() {
    }

    override fun onDismissed() {
        // Shows the loading overlay, which LoadingObserver hides once the repository reports a
        // status.
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        // Both numbers are force-unwrapped, so a deal missing either throws here.
        fragment.viewModel.repository.deleteLeadDeal(deal.leadNo!!, deal.dealNo!!)
    }

}
