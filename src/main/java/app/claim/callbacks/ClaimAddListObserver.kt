/*
 * Handles a list result from a request on the claim-add screen. It hides the loading overlay, then
 * shows a dialog with the error text if there is one. Otherwise it stores the received list in the
 * activity's claimTypes.
 */
package app.claim.callbacks

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone

class ClaimAddListObserver<T>(val activity: ClaimAddActivity) : Observer<T> {

    override fun onChanged(result: T) {
        // The cast is unchecked because of generic erasure, so the list's real element type is
        // only tested when claimTypes is used.
        val it = result as Resource<List<Nothing>>?
        val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
        // The overlay is hidden on every emission, including a null one, so a finished request
        // never leaves the screen blocked.
        loadingRl.setGone()

        // A null result, or one with neither data nor message, does nothing beyond hiding the
        // overlay.
        if (it == null || it.data == null && it.message == null) {
        } else if (it.getErrorMessage() != null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(it.getErrorMessage()!!)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        } else {
            // If there is no error and the data is null, claimTypes keeps its previous value.
            it.data?.let {
                activity.claimTypes = it
            }
        }
    }

}
