/*
 * Applies each claim type list response to ClaimTypeActivity. It first hides the loading overlay.
 * Then it either shows the error message in a dialog, or replaces the activity's claimTypes and
 * filteredClaimTypes with the returned data and refreshes the adapter. A null response only hides
 * the overlay.
 */
package app.claim.callbacks

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.module.claim.ClaimTypeActivity
import kotlinx.android.synthetic.main.activity_claim_type.*

class ClaimTypeListObserver(
  private val activity: ClaimTypeActivity
) : Observer<Any> {

  override fun onChanged(it: Any?) {
    val response = it as Resource<*>?
    activity.loadingRl.setGone()
    if (response != null) {
      // On error the lists and adapter stay as they were.
      if (response.getErrorMessage() != null) {
        val errorMessage = response.getErrorMessage().orEmpty()
        val alert = AlertDialog.Builder(activity)
        alert.setTitle(activity.getString(R.string.request_error))
        alert.setMessage(errorMessage)
        alert.setCancelable(true)
        alert.setPositiveButton(activity.getString(R.string.close), null)
        alert.show()
      } else {
        activity.claimTypes.clear()
        activity.filteredClaimTypes.clear()
        // Both lists are cleared first, so a reload replaces rather than appends; null data leaves
        // them empty.
        val types = response.data as List<ClaimType>?
        activity.claimTypes.addAll(types ?: emptyList())
        activity.filteredClaimTypes.addAll(types ?: emptyList())
        activity.adapter.notifyDataSetChanged()
        // Switches between the list and the empty image based on the adapter's count after the
        // reload.
        if (activity.adapter.itemCount == 0) {
          activity.claimTypeRv.setGone()
          activity.emptyImageCl.makeVisible()
        } else {
          activity.emptyImageCl.setGone()
          activity.claimTypeRv.makeVisible()
        }
      }
    }
  }

}
