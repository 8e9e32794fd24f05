/*
 * Reacts to the result of the phone-number check started by CheckPhoneNumberClickListener. Every
 * non-null result first hides the loading overlay and logs the payload as JSON. It then passes two
 * gates: the Resource must carry data or a message and report no error message, and the
 * StatusResponse inside must have an empty error field. Failing the first gate shows the
 * Resource's error message, and failing the second shows the response's error. Passing both shows
 * a success dialog whose close path hands VerifyPhoneDialogListener, and with it the phone
 * verification screen, to SuccessDialogListener.
 */
package app.auth.register

import com.orhanobut.logger.Logger
import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import app.network.api.Resource
import app.network.api.setGone
import com.google.gson.Gson
import app.core.ui.SuccessDialogListener

class CheckPhoneNumberResponseObserver<T>(

    val activity: RegisterPhoneActivity

) : Observer<Resource<StatusResponse>?> {

    override fun onChanged(checkRegistrationResponse: Resource<StatusResponse>?) {
        // A null emission is ignored entirely, so the overlay stays visible.
        if (checkRegistrationResponse == null) return
        //hides loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        Logger.d(
            "RegisterPhoneActivity checkPhoneNumberResponse() " +
                    Gson().toJson(checkRegistrationResponse.data)
        )

        //error response
        val context: Context = activity
        val responseIsOk: Boolean
        // When data and message are both null, responseIsOk becomes false and no dialog appears;
        // the overlay is already hidden at that point.
        if (checkRegistrationResponse.data != null || checkRegistrationResponse.message != null) {
            if (checkRegistrationResponse.getErrorMessage() == null) {
                responseIsOk = true
            } else {
                val errorMessage = checkRegistrationResponse.getErrorMessage()!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(errorMessage)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
                responseIsOk = false
            }
        } else {
            responseIsOk = false
        }

        if (responseIsOk) {
            //everything OK
            val response = checkRegistrationResponse.data as StatusResponse?
            response?.let {
                // Only an error of exactly "" reaches the success branch. A null error also lands
                // here and is shown with the generic fallback text.
                if (response.error != "") {
                    val error =
                        response.error ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(error)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    //everything OK
                    val statusMessage =
                        response.success ?: activity.getString(R.string.verify_phone_number)
                    // The server's success text is preferred over the fallback string. The same
                    // text goes to SuccessDialogListener together with the listener that opens the
                    // verification screen.
                    val phoneVerifyListener = VerifyPhoneDialogListener(this)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.success))
                    builder.setMessage(statusMessage)
                    // Back and outside taps cannot dismiss this dialog, so its close button is the
                    // only way to reach VerifyPhoneDialogListener.
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        activity.getString(R.string.close),
                        SuccessDialogListener(
                            activity,
                            R.string.success,
                            statusMessage,
                            phoneVerifyListener
                        )
                    )
                    builder.create().show()
                }
            }
        }
    }


}
