/*
 * Forwards each edit of the password field to the static LoginActivity.updateLoginButton, so the
 * button follows every keystroke; the before and after callbacks do nothing.
 */
package app.auth.ui

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.authentication.login.LoginActivity

/** Re-checks the login button as the password changes. */
class PasswordTextWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs once the new characters are already in place, so the check sees the updated
        // password.
        LoginActivity.updateLoginButton(activity)
    }

    override fun afterTextChanged(s: Editable?) {}
}
