/*
 * Lets the signed-in company or sub-admin change their password through three fields that share
 * one TextWatcher. On every keystroke the watcher reads all three fields again, stores the trimmed
 * values in public fields and sets the save button's enabled style. The show/hide labels and the
 * save button all use ChangePasswordClickListener. The result comes back through
 * ChangePasswordObserver on the view model's settingLazyData. The header shows a user name and a
 * role label, both chosen by the same employee-id check.
 */
package co.evnero.bosscompany.module.settings.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.TextView
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import app.changepassword.ChangePasswordClickListener
import app.changepassword.ChangePasswordObserver
import app.changepassword.ChangePasswordViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity : BaseActivity() {

    val viewModel: ChangePasswordViewModel by viewModel()

    /**
     * The latest trimmed values read by the watcher, which other classes can read directly.
     */
    var oldPassword: String = ""
    var newPassword: String = ""
    var retypePassword: String = ""

    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        // The checks run in order, and the first one that fails sets its error and disables save.
        // Old "abc" with new "12345" fails on length (5 < 6). New "123456" with retype "12345"
        // fails on match. A blank old password disables save but sets no error.
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            oldPassword = findViewById<XEditText>(R.id.oldPasswordXEt)!!.textTrimmed
            newPassword = findViewById<XEditText>(R.id.newPasswordXEt)!!.textTrimmed
            retypePassword = findViewById<XEditText>(R.id.retypePasswordXEt)!!.textTrimmed

            if (oldPassword.isBlank()) {
                findViewById<Button>(R.id.saveBt).styleDisabledButton()
            } else if (newPassword.length < 6) {
                findViewById<XEditText>(R.id.newPasswordXEt).error = getString(R.string.password_must_have)
                findViewById<Button>(R.id.saveBt).styleDisabledButton()
            } else if (retypePassword != newPassword) {
                findViewById<XEditText>(R.id.retypePasswordXEt).error = getString(R.string.passwords_do_not_matches)
                findViewById<Button>(R.id.saveBt).styleDisabledButton()
            } else {
                findViewById<Button>(R.id.saveBt).styleEnabledButton()
            }
        }

        override fun afterTextChanged(p0: Editable?) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        setSupportActionBar(findViewById(R.id.toolbarTb))

        supportActionBar!!.apply {
            title = getString(R.string.change_password)
            setDisplayHomeAsUpEnabled(true)
        }

        viewModel.settingLazyData.observe(this, ChangePasswordObserver(this))

        // getMainCompanyOffline and getEmployeeOffline return holders whose value may be null, in
        // which case the name text is set to null.
        findViewById<TextView>(R.id.companyNameTv).text = if (viewModel.settingRepository.getEmployeeId() == "") {
            viewModel.settingRepository.getMainCompanyOffline().value?.userName
        } else {
            viewModel.settingRepository.getEmployeeOffline().value?.userName
        }

        findViewById<TextView>(R.id.roleTv).text = getString(
                if (viewModel.settingRepository.getEmployeeId() == "")
                    R.string.company
                else
                    R.string.sub_admin
        )

        // All three fields share one watcher, so editing any field checks every rule again.
        findViewById<XEditText>(R.id.oldPasswordXEt).addTextChangedListener(passwordWatcher)
        findViewById<XEditText>(R.id.newPasswordXEt).addTextChangedListener(passwordWatcher)
        findViewById<XEditText>(R.id.retypePasswordXEt).addTextChangedListener(passwordWatcher)

        findViewById<TextView>(R.id.showOldPasswordTv).setOnClickListener(ChangePasswordClickListener(this))
        findViewById<TextView>(R.id.showNewPasswordTv).setOnClickListener(ChangePasswordClickListener(this))
        findViewById<TextView>(R.id.showRetypePasswordTv).setOnClickListener(ChangePasswordClickListener(this))
        findViewById<Button>(R.id.saveBt).setOnClickListener(ChangePasswordClickListener(this))
    }

    /**
     * Returns true directly instead of calling super after going back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {

        /**
         * The current state is taken from the label text, not from a flag. Any label other than
         * the show string is treated as visible, so the first tap masks the text.
         */
        fun togglePasswordVisibility(activity: ChangePasswordActivity, textView: TextView, editText: XEditText) {
            if (textView.text == activity.getString(R.string.show)) {
                editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                textView.text = activity.getString(R.string.hide)
            } else {
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                textView.text = activity.getString(R.string.show)
            }

            // Moves the cursor to the end of the text after the transformation method is swapped.
            editText.setSelection(editText.length())
        }

    }

}
