/*
 * Handles the result of a password change on the change-password screen. Every delivered value
 * hides the loading overlay, and a value that is null or has neither data nor message stops there.
 * A resource error message is shown in a closable dialog. Otherwise the data is read as a
 * StatusResponse: a non-empty error text is shown in the same kind of dialog, while an empty one
 * means success, shown as a short toast before the screen finishes.
 */
package app.changepassword

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import kotlinx.android.synthetic.main.activity_change_password.*
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.settings.changepassword.ChangePasswordActivity
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordObserver<T>(private val activity: ChangePasswordActivity) : Observer<Resource<T>> {
    override fun onChanged(resource: Resource<T>?) {
        // Hidden before any check, so the overlay also goes away for values that are then ignored.
        activity.loadingRl.setGone()

        if (resource != null && (resource.data != null || resource.message != null)) {
            val message = resource.getErrorMessage()
            if (message == null) {
                // T is not checked here; the cast relies on the stream delivering a
                // StatusResponse.
                val res = resource.data as StatusResponse
                // Only an exactly empty string counts as success; any other text becomes the
                // dialog message.
                if (res.error != "") AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(res.error!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                else {
                    Toast.makeText(activity, R.string.password_changed, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            } else AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
        }
    }
}
