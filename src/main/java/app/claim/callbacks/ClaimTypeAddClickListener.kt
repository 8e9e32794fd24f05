/*
 * Opens the claim type editor of the given activity with a null claim type whenever the view is
 * clicked.
 */
package app.claim.callbacks

import android.view.View
import co.evnero.bosscompany.module.claim.ClaimTypeActivity

class ClaimTypeAddClickListener(
  private val activity: ClaimTypeActivity
) : View.OnClickListener {

  override fun onClick(view: View?) {
    ClaimTypeActivity.showClaimTypeEditor(activity, null)
  }

}
