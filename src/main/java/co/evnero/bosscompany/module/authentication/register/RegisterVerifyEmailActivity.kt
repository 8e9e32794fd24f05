/*
 * Email verification step of registration. It shows the email passed in the intent, wires three
 * views to RegisterVerifyClickListener, and observes the view model's accountId and token values.
 * An indefinite snackbar with instructions stays on screen, and Back is disabled.
 */
package co.evnero.bosscompany.module.authentication.register

import android.os.Bundle
import android.widget.TextView
import app.auth.register.EmailVerifyObserver
import app.auth.register.VerifyEmailResponseObserver
import app.auth.viewmodel.AccountViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_register_verify_email.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RegisterVerifyClickListener

class RegisterVerifyEmailActivity : BaseActivity() {
    val viewModel: AccountViewModel by viewModel()
    lateinit var email: String
    lateinit var userName: String
    lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_verify_email)

        setSupportActionBar(toolbarTb)
        supportActionBar?.title = getString(R.string.register)

        // Observer
        viewModel.accountId.observe(this, VerifyEmailResponseObserver<Any>(this))
        viewModel.token.observe(this, EmailVerifyObserver(this))


        // Missing extras default to an empty string; only the email is shown on screen.
        email = intent.getStringExtra("email") ?: ""
        userName = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        emailTv.text = email

        // Event
        editTv.setOnClickListener(RegisterVerifyClickListener(0, this))
        resendTv.setOnClickListener(RegisterVerifyClickListener(1, this))
        finishBt.setOnClickListener(RegisterVerifyClickListener(2, this))

        // Snackbar for notification instruction
        Snackbar.make(
            verifyEmailRl,
            R.string.check_your_inbox_and,
            Snackbar.LENGTH_INDEFINITE
        ).also { reset ->
            val textView = reset.view.findViewById<TextView>(R.id.snackbar_text)
            // The snackbar's text view may use up to five lines so the longer instruction is not
            // cut short, and LENGTH_INDEFINITE keeps it visible until it is dismissed.
            textView.maxLines = 5
            reset.show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

    /**
     * The empty body ignores the Back key, so the user cannot back out of this step with it.
     */
    override fun onBackPressed() {}
}
