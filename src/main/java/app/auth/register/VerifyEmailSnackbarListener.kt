/*
 * Shows an inbox reminder snackbar over the email verification layout once the success dialog
 * closes.
 */
package app.auth.register

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.evnero.bosscompany.R
import app.core.ui.DialogListener
import com.google.android.material.snackbar.Snackbar

class VerifyEmailSnackbarListener(

    val observer: VerifyEmailResponseObserver<*>

) : DialogListener {

    override fun onClose() {
        //show snackbar
        val snackbar = Snackbar.make(
            observer.activity.findViewById<RelativeLayout>(R.id.verifyEmailRl),
            R.string.check_your_inbox_and,
            Snackbar.LENGTH_INDEFINITE
        )
        // The indefinite snackbar stays until dismissed, and its text view is found by id so the
        // message can wrap to five lines.
        val snackbarTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        snackbarTextView.maxLines = 5
        snackbar.show()
    }
}
