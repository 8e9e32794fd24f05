/*
 * Opens the KPI manage screen in add mode when the dashboard's add button is tapped, using request
 * code 1 so the dashboard receives its result.
 */
package app.kpi.dashboard

import android.content.Intent
import android.view.View
import co.evnero.bosscompany.module.kpi.dashboard.KpiActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity

class AddKpiClickListener(private val activity: KpiActivity) : View.OnClickListener {

    @Suppress("DEPRECATION")
    override fun onClick(view: View) {
        val intent = Intent(activity, KpiManageActivity::class.java)
        intent.putExtra("action", "add")
        activity.startActivityForResult(intent, 1)
    }
}
