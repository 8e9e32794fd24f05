/*
 * Dispatches clicks on the login screen by view id: it opens the reset dialog, starts a login
 * request or toggles password visibility. Both request paths show loadingRl before calling the
 * repository. ForgotPasswordResponseObserver and LoginResponseObserver hide it when they receive a
 * value.
 */
package app.auth.ui

import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.network.api.checkMaintenance
import app.network.api.setVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_login.*

class LoginClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resetPassBt -> {
                Logger.d("LoginActivity resetPassBt}")
                // When checkMaintenance returns true for this module code, the dialog is not
                // shown.
                if (activity.checkMaintenance(activity.maintenanceModules, "46")) return

                val forgotPasswordDialog = ForgotPasswordDialog()
                val forgotPasswordListener = object : ForgotPasswordListener {
                    override fun onResetRequested(username: String, email: String) {
                        setVisible(activity.loadingRl)
                        // Runs after the dialog has dismissed itself, with the trimmed username
                        // and email.
                        activity.viewModel.authenticationRepository.updatePassword(username, email)
                    }
                }

                forgotPasswordDialog.listener = forgotPasswordListener
                forgotPasswordDialog.show(activity.supportFragmentManager, null)
            }
            R.id.loginBt -> {
                setVisible(activity.loadingRl)
                Logger.d("LoginActivity loginBt}")
                // Sends the trimmed username and password together with the device's
                // Settings.Secure.ANDROID_ID.
                activity.viewModel.authenticationRepository.changePassword(
                    activity.usernameXEt.textTrimmed,
                    activity.passwordXEt.textTrimmed,
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                )
            }
            R.id.showPasswordTv -> {
                Logger.d("LoginActivity showPasswordTv}")
                // The label text holds the state: while it reads the show string, the password is
                // revealed and the label switches to hide, and the reverse.
                if (activity.showPasswordTv.text == activity.getString(R.string.show)) {
                    activity.passwordXEt.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.showPasswordTv.text = activity.getString(R.string.hide)
                } else {
                    activity.passwordXEt.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    activity.showPasswordTv.text = activity.getString(R.string.show)
                }
                // Puts the caret back at the end after the transformation changes.
                activity.passwordXEt.setSelection(activity.passwordXEt.length())
            }
        }
    }
}
