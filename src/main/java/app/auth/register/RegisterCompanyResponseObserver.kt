package app.auth.register

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertController
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import app.network.api.Resource
import app.util.UiHelpers.makeGone
import com.google.gson.Gson
import app.core.ui.ResourceDialogListener

class RegisterCompanyResponseObserver<T>(

    val activity: RegisterCompanyInformationActivity

) : Observer<Resource<StatusResponse>> {

    override fun onChanged(registerCompanyResponse: Resource<StatusResponse>) {
        //hides loading
        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeGone()
        j4.r.a.i.b(
            "RegisterCompanyInformationActivity registerCompanyResponse() " +
                    Gson().toJson(registerCompanyResponse.data)
        )

        //error response
        val context: Context = activity
        val responseIsOk: Boolean
        if (registerCompanyResponse.data != null || registerCompanyResponse.error != null) {
            if (registerCompanyResponse.errorMessage() == null) {
                responseIsOk = true
            } else {
                val errorMessage = registerCompanyResponse.errorMessage()!!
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
            val response = registerCompanyResponse.data as StatusResponse?
            response?.let {
                if (response.status == null) {
                    val error = response.error
                        ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = i4.b.c.j.a(activity)
                    val params: AlertController.b = builder.a
                    params.e = activity.getString(R.string.request_error)
                    params.g = error
                    params.n = true
                    builder.j(activity.getString(R.string.close), null)
                    builder.a().show()
                } else if (response.status != 1) {
                    val message = response.message
                        ?: activity.getString(R.string.dialog_something_wrong)
                    val builder = i4.b.c.j.a(activity)
                    val params: AlertController.b = builder.a
                    params.e = activity.getString(R.string.request_error)
                    params.g = message
                    params.n = true
                    builder.j(activity.getString(R.string.close), null)
                    builder.a().show()
                } else {
                    //show success dialog
                    val dialogListener = OpenVerifyEmailListener(this)
                    val builder = i4.b.c.j.a(activity)
                    builder.a.e = activity.getString(R.string.success)
                    val params: AlertController.b = builder.a
                    params.g = activity.getString(R.string.successfully_registered)
                    params.n = false
                    builder.j(
                        activity.getString(R.string.close),
                        ResourceDialogListener(
                            activity,
                            R.string.success,
                            R.string.successfully_registered,
                            dialogListener
                        )
                    )
                    builder.a().show()
                }
            }
        }
    }


}
