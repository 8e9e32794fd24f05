/*
 * Finishes the attachment step of adding a claim. It hides the loading overlay and reports a
 * request error in a dialog. A response without a mediaID shows the no-connection message.
 * Otherwise it calls submitClaim with the activity's claim fields plus the returned media id and
 * full media path, so a claim is submitted only after its upload succeeds.
 */
package app.claim.callbacks

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone

class UploadImageObserver<T>(val activity: ClaimAddActivity) : Observer<T> {

    override fun onChanged(result: T) {
        val it = result as Resource<UploadImage>
        // Logs the upload response as JSON, tagged with the activity's logTag.
        com.orhanobut.logger.Logger.d(activity.logTag + "  saveHandler uploadImage " + activity.gson.toJson(it.data))

        val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
        // Hiding the overlay here ends the loading state that StorageLeftObserver started before
        // calling uploadMedia.
        loadingRl.setGone()
        if (it.getErrorMessage() != null) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(it.getErrorMessage() ?: "")
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        } else {
            val data = it.data
            // Null data with no error message ends the chain with no dialog and no submission.
            if (data != null) {
                if (data.mediaID == null) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(R.string.dialog_noconnection)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // The claim fields are read from the activity at this point. The media id is
                    // passed as text, and fullMediaPath is asserted non-null once mediaID is
                    // present.
                    activity.submitClaim(
                        activity.apiKey,
                        activity.employeeNo,
                        activity.claimTypeNo,
                        activity.claimDate,
                        activity.claimAmount,
                        activity.description,
                        data.mediaID.toString(),
                        data.fullMediaPath!!,
                        "1"
                    )
                }
            }
        }
    }

}
