/*
 * Second registration step. It shows the phone number passed in from the previous screen and lets
 * the user verify a code, edit the number or ask for a new code. A 30-second countdown keeps the
 * resend link disabled until it ends. The session view model's userData and sessionData are
 * watched by separate observer objects. The three clickable views share one listener type built
 * around this activity, so those helpers read the fields below after onCreate has filled them.
 */
package co.evnero.bosscompany.module.authentication.register

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import app.network.api.formatLongValue
import app.network.api.makeVisible
import app.network.api.setGone
import app.auth.register.CheckPhoneObserver
import app.auth.register.VerifyCodeObserver
import app.auth.register.VerifyPhoneClickListener
import app.auth.viewmodel.SessionViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_register_verify_phone.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class RegisterVerifyPhoneActivity : BaseActivity() {

    /**
     * Resolved on first access only and not thread-safe, so it must be read from the main thread,
     * as onCreate does.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SessionViewModel>()
    }

    lateinit var phone: String
    lateinit var userName: String
    lateinit var password: String
    lateinit var referralUsername: String


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_register_verify_phone)
        setSupportActionBar(this.toolbarTb)
        supportActionBar?.let {
            it.title = this.getString(R.string.register)
            it.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.userData.observe(this, CheckPhoneObserver(this))
        viewModel.sessionData.observe(this, VerifyCodeObserver(this))

        // A missing extra becomes an empty string, so every lateinit field is set once onCreate
        // has run.
        phone = intent.getStringExtra("phone") ?: ""
        userName = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        referralUsername = intent.getStringExtra("referralUsername") ?: ""

        resendTimer.start()

        this.phoneTv.text = "+$phone"
        this.editTv.setOnClickListener(VerifyPhoneClickListener(this))
        this.verifyBt.setOnClickListener(VerifyPhoneClickListener(this))
        this.requestCodeTv.setOnClickListener(VerifyPhoneClickListener(this))
    }

    /**
     * Counts down 30 000 ms in 1 000 ms steps. A tick with 29 400 ms left shows 29, because of
     * integer division. While it runs, the link is disabled and black and the progress bar shows.
     * On finish the link becomes clickable and primary-colored again.
     */
    var resendTimer: CountDownTimer = object : CountDownTimer(30000, 1000) {
        override fun onFinish() {
            requestCodeTv.text = getString(R.string.resend_verification_code)
            verificationPb.setGone()
            requestCodeTv.isClickable = true
            requestCodeTv.setTextColor(ContextCompat.getColor(this@RegisterVerifyPhoneActivity, R.color.colorPrimary))
        }

        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            verificationPb.makeVisible()
            requestCodeTv.isClickable = false
            requestCodeTv.text = "${getString(R.string.request_a_verification_code)}${seconds.formatLongValue()}"
            requestCodeTv.setTextColor(ContextCompat.getColor(this@RegisterVerifyPhoneActivity, R.color.colorBlack))
        }
    }

    override fun onDestroy() {
        // Cancelled here so no tick or finish callback touches views of a destroyed activity.
        resendTimer.cancel()
        super.onDestroy()
    }
}
