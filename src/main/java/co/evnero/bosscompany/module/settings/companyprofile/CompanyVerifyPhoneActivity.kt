/*
 * Verifies a company phone number with a one-time code. onCreate parses the company from the
 * intent JSON, replaces its phone with the phone extra and starts a 30 second timer that locks the
 * request-code link. The verify button sends the number with the entered OTP, and the request link
 * asks for a new code once the timer has finished. Results arrive through observers on the view
 * model's roleList and roleName, and the timer is cancelled in onDestroy.
 */
package co.evnero.bosscompany.module.settings.companyprofile

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.base.BaseActivity
import app.network.api.contextColor
import app.network.api.formatLongValue
import app.network.api.makeVisible
import app.network.api.setGone
import app.company.verify.EditCompanyProfileDialog
import app.company.verify.PhoneEntryListener
import app.company.verify.VerifyPhoneObserver
import app.company.verify.ConfirmPhoneObserver
import app.settings.companyedit.RoleViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_company_verify_phone.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyVerifyPhoneActivity : BaseActivity(), View.OnClickListener {

    lateinit var company: Company
    val viewModel: RoleViewModel by viewModel()



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editTv -> {
                EditCompanyProfileDialog(
                    PhoneEntryListener(this))
                    .apply {
                        arguments = Bundle().apply {
                            putString("company", Gson().toJson(company))
                        }
                    }
                    .show(supportFragmentManager, "phoneNumber")
            }
            R.id.verifyBt -> {
                loadingRl.makeVisible()
                // Sends the number together with the code typed into otp_view, with an empty
                // string in place of a null number.
                viewModel.verifyPhoneCode(
                    company.phoneNumber ?: "",
                    otp_view.otp)
            }
            R.id.requestCodeTv -> {
                loadingRl.makeVisible()
                // A null phone number returns from onClick without making a request.
                viewModel.verifyPhone(company.phoneNumber ?: return)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_verify_phone)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.phone_number)
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel.roleList.observe(this,
            VerifyPhoneObserver<Any?>(
                this
            ).apply {  })
        viewModel.roleName.observe((this),
            ConfirmPhoneObserver<Any?>(
                this
            ).apply {  })

        editTv.setOnClickListener(this)
        verifyBt.setOnClickListener(this)
        requestCodeTv.setOnClickListener(this)

        company = Gson().fromJson(
            intent?.getStringExtra("company"),
            Company::class.java)

        // The phone extra overrides the value from the JSON and falls back to an empty string, so
        // phoneNumber is non-null from here on.
        company.phoneNumber = intent.getStringExtra("phone") ?: ""
        // The timer property is initialised when the activity is constructed, before onCreate, so
        // it can be started here. Starting it at once keeps the request link disabled for the
        // first 30 seconds on screen.
        timer.start()

        // The plus sign is added for display only, and company.phoneNumber itself stays without
        // it.
        phoneTv.text = "+" + company.phoneNumber

    }

    // Blocks requesting a new code for 30 seconds and shows the countdown
    var timer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, by integer division, so 12400 ms gives 12.
            var seconds = millisUntilFinished / 1000
            verificationPb.makeVisible()
            // Each tick re-applies the locked state, keeping the link unclickable and black until
            // onFinish makes it clickable again in the primary color.
            requestCodeTv.isClickable = false
            requestCodeTv.text = "${getString(R.string.request_a_verification_code)}${seconds.formatLongValue()}"
            requestCodeTv.setTextColor(contextColor(R.color.colorBlack))
        }
        override fun onFinish() {
            requestCodeTv.text = getString(R.string.resend_verification_code)
            verificationPb.setGone()
            requestCodeTv.isClickable = true
            requestCodeTv.setTextColor(contextColor(R.color.colorPrimary))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from touching this activity's views after it is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }

}
