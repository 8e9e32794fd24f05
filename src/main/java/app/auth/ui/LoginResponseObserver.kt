/*
 * Turns a login result into either an error alert or navigation to MainActivity. The loading
 * overlay is hidden first, and a resource error message takes precedence. Only without one is data
 * read as a LoginResponse, whose fields choose among the outcomes in order.
 */
package app.auth.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import co.evnero.bosscompany.module.base.MainActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_login.*

class LoginResponseObserver<T>(private val activity: LoginActivity) : Observer<T> {
    override fun onChanged(loginResponse: T) {
        // The cast throws if a value is not a Resource.
        loginResponse as Resource<*>
        setGone(activity.loadingRl)
        Logger.d("LoginActivity loginResponse ${activity.gson.toJson(loginResponse.data)}")

        var hasResponse = false
        // Nothing is shown when the resource carries neither data nor message.
        if (loginResponse.data == null && loginResponse.message == null) return
        if (loginResponse.getErrorMessage() != null) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(loginResponse.getErrorMessage()!!)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .create()
                .show()
        } else {
            hasResponse = true
        }

        if (!hasResponse) return

        (loginResponse.data as LoginResponse?)?.run {
            // Branches are tried top to bottom, so a non-empty error takes precedence over the
            // role check.
            when {
                error != "" -> AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(error!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
                // Both must be empty strings; if employee is null the comparison is false and the
                // user proceeds to MainActivity.
                roleNo == "" && employee?.isSubAdmin == "" -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.dialog_authorizationfailed)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                }
                else -> {
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivity(intent)
                    // Finishing the login activity removes it from the back stack, so Back does
                    // not return to it.
                    activity.finish()
                }
            }
        }
    }
}
