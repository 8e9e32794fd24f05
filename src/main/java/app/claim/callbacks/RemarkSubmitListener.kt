/*
 * Turns a confirmed status dialog into a claim status update. It shows the loading overlay, then
 * passes the claim fields held by ClaimDetailActivity to the view model, together with this
 * listener's status id and the entered remark.
 */
package app.claim.callbacks

import android.view.View
import android.widget.RelativeLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimDetailActivity
import app.ui.filter.StatusDialogListener

class RemarkSubmitListener(val activity: ClaimDetailActivity,
                           val requestStatusId: String
) : StatusDialogListener {
    override fun onStatusConfirmed(remark: String) {
        val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
        // The overlay stays visible until something hides it; StatusObserver hides this same view
        // when a status result arrives.
        loadingRl.visibility = View.VISIBLE
        // The claim fields are read when the user confirms, so the request uses the activity's
        // values at that moment.
        activity.viewModel.updateClaimStatus(
            activity.apiKey,
            activity.claimRequestNo,
            activity.claimTypeNo,
            activity.claimDate,
            activity.claimAmount,
            activity.description,
            activity.mediaId,
            activity.fullMediaPath,
            requestStatusId,
            remark
        )
    }
}
