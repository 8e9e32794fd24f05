/*
 * Opens the KPI detail screen for a chosen KPI list, passing the list as JSON plus the from and to
 * dates held by the list detail activity.
 */
package app.kpi.dashboard

import android.content.Intent
import app.kpi.callback.KpiListCallback
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiListDetailActivity

class KpiListClickHandler(private val activity: KpiListDetailActivity) : KpiListCallback {
    override fun onKpiListLoaded(kpiList: KpiList) {
        val intent = Intent(activity, KpiDetailActivity::class.java)
        // The selected KPI list is passed on serialized
        intent.putExtra("EMPLOYEE_LIST", activity.gson.toJson(kpiList))
        // The dates are read from the activity at click time, so the detail screen gets its
        // current range.
        intent.putExtra("fromDate", activity.fromDate)
        intent.putExtra("toDate", activity.toDate)
        activity.startActivity(intent)
    }
}
