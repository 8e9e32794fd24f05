/*
 * Login screen where text watchers and LoginClickListener instances receive the activity and drive
 * the form. LoginResponseObserver and ForgotPasswordResponseObserver react to the view model's
 * token and user values. updateLoginButton is the shared check that restyles the login button from
 * the two input fields. Maintenance modules are copied from the repository when the screen is
 * created.
 */
package co.evnero.bosscompany.module.authentication.login

import android.os.Bundle
import app.auth.ui.ForgotPasswordResponseObserver
import app.auth.ui.LoginClickListener
import app.auth.ui.LoginResponseObserver
import app.auth.ui.PasswordResetViewModel
import app.auth.ui.PasswordTextWatcher
import app.auth.ui.UsernameTextWatcher
import app.network.api.getPresenterFromActivity
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("NAME_SHADOWING")
class LoginActivity : BaseActivity() {
    val viewModel: PasswordResetViewModel by viewModel()
    var maintenanceModules = mutableListOf<MaintenanceModule>()
    val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run { title = getString(R.string.log_in); setDisplayHomeAsUpEnabled(true) }

        // The list is replaced rather than appended to, so it holds exactly the repository's
        // current modules.
        maintenanceModules.clear()
        maintenanceModules.addAll(viewModel.authenticationRepository.getMaintenanceModules())

        viewModel.tokenValue.observe(this, LoginResponseObserver(this))
        viewModel.userValue.observe(this, ForgotPasswordResponseObserver(this))

        getPresenterFromActivity(this).load(R.drawable.img_bpc2).into(loginAppBannerIv)
        usernameXEt.addTextChangedListener(UsernameTextWatcher(this))
        passwordXEt.addTextChangedListener(PasswordTextWatcher(this))
        // Each of the three views gets its own LoginClickListener instance built from this
        // activity.
        showPasswordTv.setOnClickListener(LoginClickListener(this))
        loginBt.setOnClickListener(LoginClickListener(this))
        resetPassBt.setOnClickListener(LoginClickListener(this))
    }

    /**
     * Returning true marks the up action as handled after finish() closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        // Enables the login button only when both username and password are filled in
        @JvmStatic
        fun updateLoginButton(activity: LoginActivity) {
            // Conditions are checked in order: a username of " " is blank, so the button is
            // disabled without looking at the password; with "user1" and "pw" both non-blank, it
            // is enabled.
            when {
                activity.usernameXEt.textTrimmed.isBlank() -> activity.loginBt.styleDisabledButton()
                activity.passwordXEt.textTrimmed.isBlank() -> activity.loginBt.styleDisabledButton()
                else -> activity.loginBt.styleEnabledButton()
            }
        }
    }
}
