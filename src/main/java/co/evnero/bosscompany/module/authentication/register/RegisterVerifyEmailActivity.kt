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
    private val viewModel: AccountViewModel by viewModel()
    private lateinit var email: String
    private lateinit var username: String
    private lateinit var password: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_verify_email)

        setSupportActionBar(toolbarTb)
        supportActionBar?.title = getString(R.string.register)

        // Observer
        viewModel.accountId.observe(this, VerifyEmailResponseObserver(this))
        viewModel.status.observe(this, EmailVerifyObserver(this))


        email = intent.getStringExtra("email") ?: ""
        username = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        emailTv.text = email

        // Event
        editTv.setOnClickListener(RegisterVerifyClickListener(status = 0, activity = this))
        resendTv.setOnClickListener(RegisterVerifyClickListener(status = 1, activity = this))
        finishBt.setOnClickListener(RegisterVerifyClickListener(status = 2, activity = this))

        // Snackbar for notification instruction
        Snackbar.make(
            verifyEmailRl,
            R.string.check_your_inbox_and,
            Snackbar.LENGTH_INDEFINITE
        ).also { reset ->
            val textView = reset.view.findViewById<TextView>(R.id.snackbar_text)
            textView.maxLines = 5
            reset.show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {}
}
