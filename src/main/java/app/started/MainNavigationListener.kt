package app.started

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.base.MainActivity

/**opens MainActivity as a new task once the position is saved **/
class MainNavigationListener(private val observer: PositionResponseObserver<*>):DialogListener{

    override fun onConfirmed() {

        val intent = Intent(observer.activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        observer.activity.startActivity(intent)
    }
}
