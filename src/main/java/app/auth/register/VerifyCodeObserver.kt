/*
 * Handles a Resource from the code verification request. It hides the shared loading overlay, logs
 * the data as JSON and then shows one dialog. A request-level error message is checked first.
 * Otherwise the StatusResponse error field chooses between an error dialog and a success dialog
 * that cannot be cancelled. The success dialog carries an OpenCompanyInfoListener, which reads the
 * registration fields from this observer's public activity.
 */
package app.auth.register

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyPhoneActivity
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.setGone
import com.google.gson.Gson
import com.orhanobut.logger.Logger

class VerifyCodeObserver(val activity: RegisterVerifyPhoneActivity) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // Every emitted value must be a non-null Resource, or this cast throws.
        val resource = it as Resource<*>

        // Logger.
        val relativeLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden before any branch, including paths that show no dialog.
        relativeLayout.setGone()
        Logger.d("RegisterVerifyPhoneActivity verifyCodeResponse() " + Gson().toJson(resource.data))

        // Request failed.
        if ((resource.data != null || resource.message != null) && resource.getErrorMessage() != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(resource.getErrorMessage()!!)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create()
                .show()
            return
        }

        // This logic will be run after request is done.
        val statusResponse = resource.data as StatusResponse?
        statusResponse?.apply {

            // API Error.
            if (error != "") {
                // A null error also ends up here, because null is not an empty string, and the
                // generic something-wrong text is shown.
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(error ?: activity.getString(R.string.dialog_something_wrong))
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()

            // Success.
            } else {
                // When the server sends no success text, the generic success string is used.
                val message = success ?: activity.getString(R.string.success)
                val listener = OpenCompanyInfoListener(this@VerifyCodeObserver)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                        activity.getString(R.string.close),
                        SuccessDialogListener(activity, R.string.success, message, listener)
                    )
                    .create()
                    .show()
            }
        }
    }

}
