/*
 * Handles a swiped claim type row. Default types get an error dialog and their row is redrawn.
 * Other types get a non-cancelable delete confirmation. Yes shows loadingRl and asks
 * claimTypeViewModel to remove the type by claimTypeNo; No redraws the row.
 */
package app.claim.callbacks

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.DialogCallback
import app.core.ui.swipe.SwipeActionCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.activity_claim_type.*

class ClaimTypeSwipeCallback(
  private val activity: ClaimTypeActivity,
  context: Context
) : SwipeActionCallback(context) {

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    // Claim types without a company id are the defaults and cannot be deleted
    val defaultType = activity.claimTypeAdapter()
        .items[viewHolder.adapterPosition]
        .companyId == ""
    if (defaultType) {
      val alert = AlertDialog.Builder(activity)
      alert.setTitle(activity.getString(R.string.request_error))
      alert.setMessage(R.string.can_t_delete_the_default_claim_type)
      alert.setCancelable(true)
      alert.setPositiveButton(activity.getString(R.string.close), null)
      alert.show()
      // A swipe slides the row away; notifying the change rebinds it so the undeleted item
      // reappears.
      activity.claimTypeAdapter().notifyItemChanged(viewHolder.adapterPosition)
    } else {
      val listener = object : DialogCallback {
        override fun onConfirmed() {
          activity.claimTypeAdapter().notifyItemChanged(viewHolder.adapterPosition)
        }

        override fun onDismissed() {
          activity.loadingRl.makeVisible()
          activity.apply {
            // The position is read again when Yes is tapped, from the adapter's current items.
            claimTypeViewModel.removeClaimType(
              claimTypeAdapter().items[viewHolder.adapterPosition].claimTypeNo.orEmpty()
            )
          }
        }
      }
      val confirm = AlertDialog.Builder(activity)
      confirm.setTitle(activity.getString(R.string.delete_claim_type))
      confirm.setMessage(activity.getString(R.string.this_action_cannot_be_undone))
      // Not cancelable, so the user must choose Yes or No and the swiped row is never left hidden
      // by a dismissal.
      confirm.setCancelable(false)
      confirm.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onDismissed() }
      confirm.setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onConfirmed() }
      confirm.show()
    }
  }

}
