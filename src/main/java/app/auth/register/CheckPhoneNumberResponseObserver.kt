package app.auth.register

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertController
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import app.network.api.Resource
import app.util.UiHelpers.makeGone
import com.google.gson.Gson
import app.core.ui.SuccessDialogListener

class CheckPhoneNumberResponseObserver<T>(

    val activity: RegisterPhoneActivity

) : Observer<Resource<StatusResponse>> {

    override fun onChanged(checkRegistrationResponse: Resource<StatusResponse>) {
        //hides loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeGone()
        j4.r.a.i.b(
            "RegisterPhoneActivity checkPhoneNumberResponse() " +
                    Gson().toJson(checkRegistrationResponse.data)
        )

        //error response
        val context: Context = activity
        val responseIsOk: Boolean
        if (checkRegistrationResponse.data != null || checkRegistrationResponse.error != null) {
            if (checkRegistrationResponse.errorMessage() == null) {
                responseIsOk = true
            } else {
                val errorMessage = checkRegistrationResponse.errorMessage()!!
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
            val response = checkRegistrationResponse.data as StatusResponse?
            response?.let {
                if (response.error != "") {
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
                    //everything OK
                    val statusMessage =
                        response.success ?: activity.getString(R.string.verify_phone_number)
                    val phoneVerifyListener = VerifyPhoneDialogListener(this)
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
                            phoneVerifyListener
                        )
                    )
                    builder.a().show()
                }
            }
        }
    }


}
