/*
 * Confirms a company's new email address. onCreate parses the company from the intent's JSON
 * extra, overwrites its email with the separate email extra and at once asks the view model to
 * send the verification, while two observers react to the view model's emailSettings and
 * emailAddress data. From there the user can resend, open an edit dialog seeded with the company
 * JSON, or finish, and the back button is ignored.
 */
package co.evnero.bosscompany.module.settings.companyprofile

import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.module.base.BaseActivity
import app.company.verify.EditCompanyProfileDialog
import app.company.verify.EmailEditListenerA
import app.company.verify.EmailVerifiedObserver
import app.company.verify.VerifyEmailObserver
import app.settings.companyedit.EmailViewModel
import app.network.api.makeVisible
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_company_verify_email.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyVerifyEmailActivity : BaseActivity(), View.OnClickListener {

    lateinit var company: Company
    var pendingEmail: String? = null

    val viewModel: EmailViewModel by viewModel()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.editTv -> {
                EditCompanyProfileDialog(
                    EmailEditListenerA(this))
                    .apply {
                        arguments = Bundle().apply {
                            putString("company", Gson().toJson(company))
                        }
                    }
                    .show(supportFragmentManager, "email")
            }
            R.id.resendTv -> {
                loadingRl.makeVisible()
                // Resend repeats the same updateEmail request made when the screen opens, sending
                // an empty string when the email is null, and shows the loading overlay first.
                viewModel.updateEmail(company.email ?: "")
            }
            R.id.finishBt -> {
                finish()
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_verify_email)
        viewModel.emailSettings.observe(this, EmailVerifiedObserver<Any?>(this).apply {  })
        viewModel.emailAddress.observe((this), VerifyEmailObserver<Any?>(this).apply {  })
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.update_email)
        }

        company = Gson().fromJson(
            intent?.getStringExtra("company"),
            Company::class.java)
        // The email extra replaces the address inside the company JSON, so the pending address is
        // the one shown and verified rather than the stored one.
        company.email = intent?.getStringExtra("email")
        emailTv.text = company.email
        loadingRl.makeVisible()
        viewModel.updateEmail(company.email ?: "")

        editTv.setOnClickListener(this)
        resendTv.setOnClickListener(this)
        finishBt.setOnClickListener(this)

    }

    /**
     * Left empty to disable the back button, so the finish button is the way out of this screen.
     */
    override fun onBackPressed() {}

    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

}
