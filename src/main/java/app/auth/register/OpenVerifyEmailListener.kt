/*
 * Opens the email verification screen when the user confirms a dialog. It passes the trimmed email
 * field, the activity's user name and the activity's password as extras.
 */
package app.auth.register

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterVerifyEmailActivity
import com.xw.repo.XEditText

class OpenVerifyEmailListener(val screen: RegisterCompanyResponseObserver<*>) :
    DialogListener {
    override fun onConfirm() {
        val intent = Intent(screen.activity, RegisterVerifyEmailActivity::class.java).apply {
            // The email is read from the view at confirm time, so the extra holds whatever the
            // field contains at that moment.
            putExtra("email", screen.activity.findViewById<XEditText>(R.id.emailXEt).textTrimmed)
            putExtra("username", screen.activity.userName)
            putExtra("password", screen.activity.password)
        }
        screen.activity.startActivity(intent)
    }
}
