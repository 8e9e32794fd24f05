package app.auth.ui

import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.util.checkMaintenance
import app.util.setVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.login.LoginActivity
import j4.r.a.i
import kotlinx.android.synthetic.main.activity_login.*

class LoginClickListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.resetPassBt -> {
                i.b("LoginActivity resetPassBt}")
                if (activity.checkMaintenance(activity.maintenanceModules, "46")) return

                val forgotPasswordDialog = ForgotPasswordDialog()
                val forgotPasswordListener = object : ForgotPasswordListener {
                    override fun onResetRequested(username: String, email: String) {
                        setVisible(activity.loadingRl)
                        activity.getViewModel().authenticationRepository.updatePassword(username, email)
                    }
                }

                forgotPasswordDialog.listener = forgotPasswordListener
                forgotPasswordDialog.show(activity.supportFragmentManager, null)
            }
            R.id.loginBt -> {
                setVisible(activity.loadingRl)
                i.b("LoginActivity loginBt}")
                activity.getViewModel().authenticationRepository.changePassword(
                    activity.usernameXEt.textTrimmed,
                    activity.passwordXEt.textTrimmed,
                    Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                )
            }
            R.id.showPasswordTv -> {
                i.b("LoginActivity showPasswordTv}")
                if (activity.showPasswordTv.text == activity.getString(R.string.show)) {
                    activity.passwordXEt.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.showPasswordTv.text = activity.getString(R.string.hide)
                } else {
                    activity.passwordXEt.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    activity.showPasswordTv.text = activity.getString(R.string.show)
                }
                activity.passwordXEt.setSelection(activity.passwordXEt.length())
            }
        }
    }
}
