package app.absence.callback2

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.absence.AbsenceActivity
import co.evnero.bosscompany.module.absence.AbsenceAddActivity

class AddFabClickListener(private val activity: AbsenceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        j4.r.a.i.b("AbsenceActivity addFab.setOnClickListener()")
        activity.startActivity(
            Intent(
                activity,
                AbsenceAddActivity::class.java
            )
        )
    }
}
