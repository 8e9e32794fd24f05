/*
 * Reacts to the forgot-password result by hiding the loading overlay and then showing at most one
 * alert, either for a request error or for the returned status. An error message from the resource
 * wins. Only without one is data read as a StatusResponse, whose status and message pick the
 * dialog.
 */
package app.auth.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_login.*

class ForgotPasswordResponseObserver<T>(private val activity: LoginActivity) : Observer<T> {
    override fun onChanged(forgotPasswordResponse: T) {
        // Values must be Resource instances at runtime, or this cast throws.
        forgotPasswordResponse as Resource<*>
        Logger.d("LoginActivity forgotPasswordResponse ${activity.gson.toJson(forgotPasswordResponse.data)}")
        setGone(activity.loadingRl)

        var hasResponse = false
        // A resource with neither data nor message shows nothing, though the overlay is already
        // hidden.
        if (forgotPasswordResponse.data == null && forgotPasswordResponse.message == null) return
        if (forgotPasswordResponse.getErrorMessage() != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(forgotPasswordResponse.getErrorMessage()!!)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create()
                .show()
        } else {
            hasResponse = true
        }

        if (!hasResponse) return

        (forgotPasswordResponse.data as StatusResponse?)?.run {
            // Status 1 shows the server message under a success title; any other value, such as 0,
            // shows it as a request error.
            if (status == 1) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.success)
                    .setMessage(message!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            } else {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            }
        }
    }
}
