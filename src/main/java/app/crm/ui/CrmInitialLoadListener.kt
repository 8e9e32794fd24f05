/*
 * When the CRM tap target is tapped, it dismisses it, reads userRole from private preferences,
 * simulates a click on the manage-status view unless the role equals "", then turns on lead auto
 * refresh.
 */
package app.crm.ui

import android.content.Context
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.CrmActivity
import com.getkeepsafe.taptargetview.TapTargetView

class CrmInitialLoadListener(
    val activity: CrmActivity
): TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        view.dismiss(true)
        val pref = activity.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE)


        // A missing key returns null, which also differs from "", so the click fires then too.
        if(pref?.getString("userRole",null) != ""){
            activity.findViewById<TextView>(R.id.manageStatusTv).performClick()
        }

        activity.getCrmViewModel().repository.setLeadAutoRefresh(true)
    }
}
