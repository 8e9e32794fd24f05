/*
 * Closing the dialog this listener is attached to starts StartedActivity from the activity held by
 * the given EmailVerifyObserver.
 */
package app.auth.register

import android.content.Intent
import co.evnero.bosscompany.module.started.StartedActivity
import app.core.ui.DialogListener

class StartedScreenDialogListener(

    val observer: EmailVerifyObserver

) : DialogListener {

    override fun onClose() {
        val intent =
            Intent(observer.activity, StartedActivity::class.java)
        observer.activity.startActivity(intent)
    }
}
