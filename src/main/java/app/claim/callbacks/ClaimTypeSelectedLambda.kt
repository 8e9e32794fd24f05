package app.claim.callbacks

import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.module.claim.ClaimTypeActivity

/**
 * Opens the claim type editor for the given claim type.
 */
class ClaimTypeSelectedLambda(
  private val activity: ClaimTypeActivity
) : ((ClaimType) -> Unit) {

  override fun invoke(claimType: ClaimType) {
    ClaimTypeActivity.showClaimTypeEditor(activity, claimType)
  }

}
