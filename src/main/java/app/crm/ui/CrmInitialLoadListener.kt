package app.crm.ui

import android.content.Context
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.CrmActivity
import j4.i.a.d

class CrmInitialLoadListener(
    val activity: CrmActivity
):d.l() {
    override fun a(view: d) {
        view.b(true)
        val pref = activity.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)


        if(pref?.getString("userRole",null) != ""){
            activity.findViewById<TextView>(R.id.manageStatusTv).performClick()
        }

        activity.getCrmViewModel().repository.setCrmShowcaseShown(true)
    }
}
