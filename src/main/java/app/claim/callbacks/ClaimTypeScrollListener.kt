/*
 * Shows the activity's claim type FAB while the list scrolls up or holds still vertically, and
 * hides it while scrolling down.
 */
package app.claim.callbacks

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.activity_claim_type.*

class ClaimTypeScrollListener(
  private val activity: ClaimTypeActivity
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    val fab = activity.claimTypeFab
    if (dy <= 0) {
      fab.show()
    } else {
      fab.hide()
    }
  }

}
