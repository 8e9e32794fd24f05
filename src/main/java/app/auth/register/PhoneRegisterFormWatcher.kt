/*
 * Re-validates the whole registration form after each text change in any field it is attached to.
 * The register button is enabled only when every check passes. Checks run in a fixed order and
 * stop at the first failure, which sets an error on that field and disables the button.
 */
package app.auth.register

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterPhoneActivity
import com.xw.repo.XEditText
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import java.util.regex.Pattern

class PhoneRegisterFormWatcher(
    val activity: RegisterPhoneActivity

) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Each pass sets at most one error. This code never clears an error it set earlier.
     */
    override fun afterTextChanged(s: Editable?) {

        with(activity) {
            // Among the checks in this condition, the trimmed username must be 6 to 20 characters
            // and not digits only, so "123456" fails. Any failure here skips every later check.
            if (findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed().length < 6 ||
                findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed().length > 20 ||
                !Pattern.matches("", findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed()) ||
                TextUtils.isDigitsOnly(findViewById<XEditText>(R.id.usernameXEt).getTextTrimmed())
            ) {
                findViewById<XEditText>(R.id.usernameXEt).setError(activity.getString(R.string.username_must_have))
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
                return
            }

            //validate password
            if (findViewById<XEditText>(R.id.passwordXEt).getTextTrimmed().length < 6) {
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
                findViewById<XEditText>(R.id.passwordXEt).setError(activity.getString(R.string.password_must_have))
                return
            } else if (findViewById<XEditText>(R.id.passwordXEt).getTextTrimmed() !=
                findViewById<XEditText>(R.id.rePasswordXEt).getTextTrimmed()
            ) {
                findViewById<XEditText>(R.id.rePasswordXEt).setError(activity.getString(R.string.passwords_do_not_matches))
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
                return
            }

            //validate phone number
            if (findViewById<XEditText>(R.id.phoneXEt).getTextTrimmed().length <= 6) {
                with(findViewById<XEditText>(R.id.phoneXEt)) {
                    setError(activity.getString(R.string.phone_number_must_have))
                }
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
                return
            }

            // Reached only when no earlier check returned.
            findViewById<Button>(R.id.registerBt).styleEnabledButton()
        }

    }

}
