/*
 * Saves the text entered in the claim type dialog. With an existing claimType it updates that type
 * by its claimTypeNo (empty if null), otherwise it creates a new one. Both paths pass needAttach
 * "0" and show loadingRl first.
 */
package app.claim.callbacks

import app.ui.filter.InputDialogListener
import app.network.api.makeVisible
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.activity_claim_type.*

class ClaimTypeSaveCallback(
  private val activity: ClaimTypeActivity,
  private val claimType: ClaimType?
) : InputDialogListener {

  override fun onInput(value: String) {
    activity.loadingRl.makeVisible()
    if (claimType != null) {
      activity.claimTypeViewModel.updateClaimType(
        claimTypeNo = claimType.claimTypeNo.orEmpty(),
        claimTypeName = value,
        needAttach = "0"
      )
    } else {
      activity.claimTypeViewModel.createClaimType(
        claimTypeName = value,
        needAttach = "0"
      )
    }
  }

}
