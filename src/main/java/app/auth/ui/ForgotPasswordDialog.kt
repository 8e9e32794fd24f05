/*
 * Builds a titled alert dialog around an inflated layout holding username and email fields and a
 * send button. Both fields use their own ForgotPasswordTextWatcher, which enables the button only
 * for valid input. A click dismisses the dialog, then passes both trimmed values to listener,
 * which must be assigned before the dialog is shown.
 */
package app.auth.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.dialog_forgot_password.view.*

class ForgotPasswordDialog : DialogFragment() {

    // Set in onCreateDialog; ForgotPasswordTextWatcher reads the fields and the button through it.
    lateinit var dialogView: View

    lateinit var listener: ForgotPasswordListener

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog
            .Builder(requireContext())
            .setTitle(R.string.forgot_password)
        val inflater = requireActivity().layoutInflater
        dialogView = inflater.inflate(R.layout.dialog_forgot_password, null)
        dialogView.usernameXEt.addTextChangedListener(ForgotPasswordTextWatcher(this))
        dialogView.emailXEt.addTextChangedListener(ForgotPasswordTextWatcher(this))
        dialogView.sendResetLinkBt.setOnClickListener {
            dismiss()

            listener.onResetRequested(
                dialogView.usernameXEt.textTrimmed,
                dialogView.emailXEt.textTrimmed
            )
        }
        dialogBuilder.setView(dialogView)
        return dialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
