/*
 * Shows the outcome of a claim status request on the detail screen. It hides the loading overlay,
 * then checks for a resource error first, shown in a dialog. Otherwise it checks the response's
 * error text: the empty string shows the success text as a toast and closes the screen, and any
 * other text is shown in an error dialog.
 */
package app.claim.callbacks

import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.claim.ClaimDetailActivity
import app.network.api.Resource
import app.network.api.setGone

class StatusObserver<T>(val activity: ClaimDetailActivity) : Observer<T> {
    override fun onChanged(result: T) {
        // The cast is to a nullable Resource, so a null emission only hides the overlay.
        val it = result as Resource<StatusResponse>?
        val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
        loadingRl.setGone()
        if (it != null) {
            // Errors carried by the Resource are handled before the response body is looked at.
            if (it.getErrorMessage() != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(it.getErrorMessage()!!)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // Once there is no error message, the data is asserted non-null.
                val res = it.data!!
                 when(res.error as String){
                     "" -> {
                         val toast = Toast.makeText(
                             activity, res.success, Toast.LENGTH_SHORT
                         )
                         toast.show()
                         // After a success the activity is finished, returning the user to the
                         // previous screen.
                         activity.finish()
                     }else -> {
                         // For any non-empty error text the screen stays open, so the user can try
                         // the status change again.
                         val builder = AlertDialog.Builder(activity)
                         builder.setTitle(activity.getString(R.string.request_error))
                         builder.setMessage(res.error!!)
                         builder.setCancelable(true)
                         builder.setPositiveButton(activity.getString(R.string.close), null)
                         builder.create().show()
                     }
                 }
            }
        }
    }
}
