package app.auth.register

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertController
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity
import app.network.api.Resource
import app.util.UiHelpers.makeGone
import com.google.gson.Gson
import app.core.ui.SuccessDialogListener

class VerifyEmailResponseObserver<T>(

    val activity: RegisterVerifyEmailActivity

) : Observer<Resource<StatusResponse>> {

    override fun onChanged(verifyEmailResponse: Resource<StatusResponse>) {
        //hides loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeGone()
        j4.r.a.i.b(
            "RegisterVerifyEmailActivity sendVerificationEmailResponse() " +
                    Gson().toJson(verifyEmailResponse.data)
        )

        //error response
        val context: Context = activity
        val responseIsOk: Boolean
        if (verifyEmailResponse.data != null || verifyEmailResponse.error != null) {
            if (verifyEmailResponse.errorMessage() == null) {
                responseIsOk = true
            } else {
                val errorMessage = verifyEmailResponse.errorMessage()!!
                val builder = i4.b.c.j.a(context)
                val params: AlertController.b = builder.a
                params.e = context.getString(R.string.request_error)
                params.g = errorMessage
                params.n = true
                builder.j(context.getString(R.string.close), null)
                builder.a().show()
                responseIsOk = false
            }
        } else {
            responseIsOk = false
        }

        if (responseIsOk) {
            //everything OK
            val response = verifyEmailResponse.data as StatusResponse?
            response?.let {
                if (response.error != null && response.error != "") {
                    val error =
                        response.error ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = i4.b.c.j.a(activity)
                    val params: AlertController.b = builder.a
                    params.e = activity.getString(R.string.request_error)
                    params.g = error
                    params.n = true
                    builder.j(activity.getString(R.string.close), null)
                    builder.a().show()
                } else {
                    //show snackbar
                    val statusMessage = response.message
                        ?: activity.getString(R.string.verify_email_address)
                    val dialogListener = VerifyEmailSnackbarListener(this)
                    val builder = i4.b.c.j.a(activity)
                    val params: AlertController.b = builder.a
                    params.e = activity.getString(R.string.success)
                    params.g = statusMessage
                    params.n = false
                    builder.j(
                        activity.getString(R.string.close),
                        SuccessDialogListener(
                            activity,
                            R.string.success,
                            statusMessage,
                            dialogListener
                        )
                    )
                    builder.a().show()

                }
            }
        }
    }


}
