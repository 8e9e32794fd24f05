/*
 * Passes a claim's changed fields, status and remark straight to the claim store, and exposes the
 * store's status replies for the screen to watch.
 */
package app.ui.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.ClaimStore

/** One claim: approve or reject it with a remark, or delete it. */
class ClaimDetailViewModel(val api: ClaimStore) : ViewModel() {
    /**
     * Read once, when the model is built, so every observer of this model shares one stream.
     */
    val statusLiveData = api.getClaimStatusData().newValuesOnly()

    fun updateClaimStatus(apiKey: String, claimRequestNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String, remark: String) =
        api.updateClaimRequest(apiKey, claimRequestNo, claimTypeNo, claimDate, claimAmount, description, mediaID, fullMediaPath, requestStatusID, remark)
}
