/*
 * Handles a claim picked from the history list of ClaimHistoryActivity. A claim with an empty
 * requestStatusID only gets a short toast; otherwise its status, validator, validation time and
 * remarks go into a Bundle and an ApprovalDetailsFragment is shown as a dialog with those
 * arguments.
 */
package claim.history.ui

import android.os.Bundle
import android.widget.Toast

import app.history.ApprovalDetailsFragment

import app.budget.history.listener.BudgetClaimListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.module.history.claim.ClaimHistoryActivity

class ClaimDetailOpener(private val activity: ClaimHistoryActivity) :
    BudgetClaimListener {

    override fun onClaimSelected(claim: Claim) {
        // Only an exactly empty string takes the toast branch; null or whitespace status text goes
        // on to the details dialog.
        if (claim.requestStatusID == "") {
            Toast.makeText(
                activity, activity.getString(R.string.this_request_is_yet),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val approvalDetails = ApprovalDetailsFragment()
            val bundle = Bundle()
            bundle.putString("REQUEST_STATUS", claim.requestStatusID)
            bundle.putString("VALIDATED_BY", claim.validatedBy)
            bundle.putString("VALIDATED_ON", claim.validatedOn)
            bundle.putString("REMARK", claim.remarks)
            approvalDetails.arguments = bundle
            // Shown with a null tag, so the fragment is added without a tag to find it by later.
            approvalDetails.show(activity.supportFragmentManager, null)
        }
    }
}
