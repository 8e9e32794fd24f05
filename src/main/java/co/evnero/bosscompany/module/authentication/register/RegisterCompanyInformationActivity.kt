/*
 * Second registration step. It reads the username, password, phone and referral username from the
 * launching intent and shows the first three in the form. Phone and referral username go to
 * RegisterSubmitListener on the register button. The company fields share RegisterTextWatcher, and
 * RegisterCompanyResponseObserver handles the view model's profile value.
 */
package co.evnero.bosscompany.module.authentication.register

import android.os.Bundle
import app.auth.register.RegisterCompanyResponseObserver
import app.auth.register.RegisterSubmitListener
import app.auth.register.RegisterTextWatcher
import app.auth.viewmodel.TokenViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_register_company_information.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress(
    "RedundantLambdaArrow",
    "NAME_SHADOWING",
    "BlockingMethodInNonBlockingContext",
    "ResultOfMethodCallIgnored"
)
class RegisterCompanyInformationActivity : BaseActivity() {
    val viewModel: TokenViewModel by viewModel()
    /**
     * Both are assigned in onCreate before any listener is attached, so they are set before any
     * listener attached here can run.
     */
    lateinit var userName: String
    lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_company_information)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run { title = getString(R.string.register); setDisplayHomeAsUpEnabled(true) }

        viewModel.profile.observe(this, RegisterCompanyResponseObserver<Any>(this))

        // Values passed from the previous activity
        userName = intent.getStringExtra("username") ?: ""
        // Each missing extra becomes an empty string, so later code never sees null.
        password = intent.getStringExtra("password") ?: ""
        val phone = intent.getStringExtra("phone") ?: ""
        val referralUsername = intent.getStringExtra("referralUsername") ?: ""

        // Injects from the previous activity
        usernameXEt.setText(userName)
        passwordXEt.setText(password)
        // Only the displayed text gets a leading plus: phone 12345 shows as +12345 while the
        // listener below receives 12345, and a missing phone shows a lone +.
        phoneXEt.setText("+$phone")

        // Event
        registerBt.setOnClickListener(RegisterSubmitListener(this, phone, referralUsername))
        listOf(
            companyNameXEt, picNameXEt, emailXEt, addressXEt, telephoneXEt,
            faxXEt
        ).forEach { it.addTextChangedListener(RegisterTextWatcher(this)) }
    }

    /**
     * Up behaves like Back by calling onBackPressed before the default up handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
