/*
 * Handles the result of the company registration request for the company information screen. Every
 * non-null result hides the loading overlay and logs the payload. The Resource must then hold data
 * or a message and have no error message; otherwise a dismissible dialog shows that error. A
 * passing StatusResponse is judged by its status: a missing status, a status other than 1, and
 * status 1 each lead to a different dialog. Only status 1 reaches the success dialog, whose close
 * button passes OpenVerifyEmailListener to ResourceDialogListener.
 */
package app.auth.register

import com.orhanobut.logger.Logger
import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import app.network.api.Resource
import app.network.api.setGone
import com.google.gson.Gson
import app.core.ui.ResourceDialogListener

class RegisterCompanyResponseObserver<T>(

    val activity: RegisterCompanyInformationActivity

) : Observer<Resource<StatusResponse>?> {

    override fun onChanged(registerCompanyResponse: Resource<StatusResponse>?) {
        // Null emissions are skipped without touching the overlay.
        if (registerCompanyResponse == null) return
        //hides loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        Logger.d(
            "RegisterCompanyInformationActivity registerCompanyResponse() " +
                    Gson().toJson(registerCompanyResponse.data)
        )

        //error response
        val context: Context = activity
        val responseIsOk: Boolean
        // With neither data nor message, responseIsOk becomes false and no dialog is shown.
        if (registerCompanyResponse.data != null || registerCompanyResponse.message != null) {
            if (registerCompanyResponse.getErrorMessage() == null) {
                responseIsOk = true
            } else {
                val errorMessage = registerCompanyResponse.getErrorMessage()!!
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
            val response = registerCompanyResponse.data as StatusResponse?
            response?.let {
                // A missing status counts as failure and shows the response's error text, or the
                // generic text if the error is null too.
                if (response.status == null) {
                    val error = response.error
                        ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(error)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else if (response.status != 1) {
                    // For a status that is present but not 1, such as 0, the response's message is
                    // shown instead of its error, again with the generic text as fallback.
                    val message = response.message
                        ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.request_error))
                    builder.setMessage(message)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    //show success dialog
                    val dialogListener = OpenVerifyEmailListener(this)
                    // For status 1, the success dialog uses fixed string resources rather than
                    // server text, and ResourceDialogListener receives resource ids, not resolved
                    // strings.
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.success))
                    builder.setMessage(activity.getString(R.string.successfully_registered))
                    // Not cancelable, so the close button is the only way into the listener chain.
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        activity.getString(R.string.close),
                        ResourceDialogListener(
                            activity,
                            R.string.success,
                            R.string.successfully_registered,
                            dialogListener
                        )
                    )
                    builder.create().show()
                }
            }
        }
    }


}
