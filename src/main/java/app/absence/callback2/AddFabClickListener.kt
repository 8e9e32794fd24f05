/*
 * Starts AbsenceAddActivity from AbsenceActivity on a click, logging the event first; the Intent
 * carries no extras.
 */
package app.absence.callback2

import android.content.Intent
import android.view.View
import com.orhanobut.logger.Logger
import co.evnero.bosscompany.module.absence.AbsenceActivity
import co.evnero.bosscompany.module.absence.AbsenceAddActivity

class AddFabClickListener(private val activity: AbsenceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Logger.d("AbsenceActivity addFab.setOnClickListener()")
        activity.startActivity(
            Intent(
                activity,
                AbsenceAddActivity::class.java
            )
        )
    }
}
