/*
 * First registration step: a form of username, password, repeated password and phone number. Every
 * field gets its own PhoneRegisterFormWatcher, and each of the two show-password labels gets a
 * PasswordVisibilityListener. The register button gets a CheckPhoneNumberClickListener, and
 * CheckPhoneNumberResponseObserver receives the view model's status value.
 */
package co.evnero.bosscompany.module.authentication.register

import android.os.Bundle
import app.auth.register.CheckPhoneNumberClickListener
import app.auth.register.CheckPhoneNumberResponseObserver
import app.auth.register.PasswordVisibilityListener
import app.auth.register.PhoneRegisterFormWatcher
import app.auth.viewmodel.ProfileViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_register_phone.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("RedundantLambdaArrow", "NAME_SHADOWING")
class RegisterPhoneActivity : BaseActivity() {
    val viewModel: ProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_phone)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run { title = getString(R.string.register); setDisplayHomeAsUpEnabled(true) }

        viewModel.status.observe(this, CheckPhoneNumberResponseObserver<Any>(this))

        // Event
        showPasswordTv.setOnClickListener(PasswordVisibilityListener(this))
        showRePasswordTv.setOnClickListener(PasswordVisibilityListener(this))
        registerBt.setOnClickListener(CheckPhoneNumberClickListener(this))
        // A separate watcher instance is attached to each of the four fields.
        listOf(usernameXEt, passwordXEt, rePasswordXEt, phoneXEt)
            .forEach { it.addTextChangedListener(PhoneRegisterFormWatcher(this)) }
    }

    /**
     * Up is routed through onBackPressed so it behaves like the Back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
