/*
 * Recomputes the send button's state whenever the text in either field of ForgotPasswordDialog
 * changes.
 */
package app.auth.ui

import android.text.Editable
import android.text.TextWatcher
import app.network.api.isValidEmail
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import kotlinx.android.synthetic.main.dialog_forgot_password.view.*

class ForgotPasswordTextWatcher internal constructor(private val dialog: ForgotPasswordDialog) :
    TextWatcher {
    // Reads both fields each time instead of s, so editing one field rechecks the other. An empty
    // username disables the button first; otherwise the email must be non-empty and pass
    // isValidEmail before the button is enabled.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (dialog.dialogView.usernameXEt.textTrimmed.isEmpty()) {
            styleDisabledButton(dialog.dialogView.sendResetLinkBt)
        } else if (dialog.dialogView.emailXEt.textTrimmed.isEmpty()
            || !dialog.dialogView.emailXEt.textTrimmed.isValidEmail()
        ) {
            styleDisabledButton(dialog.dialogView.sendResetLinkBt)
        } else {
            styleEnabledButton(dialog.dialogView.sendResetLinkBt)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
