/*
 * Handles the result of a publish call made on BulletinActivity. It logs the response data through
 * stateHolder and hides the loading overlay. When isSuccessfull accepts the resource, a non-empty
 * error string is shown in an alert. An empty error string flips isPublished and applies the new
 * state.
 */
package app.bulletin.editor

import android.widget.RelativeLayout
import app.network.api.Resource
import app.network.api.isSuccessfull
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.orhanobut.logger.Logger

class PublishResponseObserver(private val activity: BulletinActivity) : Observer<Resource<StatusResponse?>> {
    override fun onChanged(t: Resource<StatusResponse?>?) {
        // The t!! means a null resource throws here, before the overlay is hidden.
        Logger.d(activity.logTag + " publishBulletinResponse " + activity.stateHolder.toJson(t!!.data))
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (t.isSuccessfull(activity)) {
            // Only an exactly empty error counts as success. A null data or a null error also
            // enters this branch, where the !! on the next line throws.
            if (t.data?.error != "") {
                val error = t.data?.error!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(error)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            } else {
                // Toggles rather than setting a value, so each success reverses the local state:
                // false becomes true, and true becomes false.
                activity.isPublished = !activity.isPublished
                BulletinActivity.applyPublishState(activity, activity.isPublished)
            }
        }
    }
}
