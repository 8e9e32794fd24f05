/*
 * Stores each emitted KpiList on the activity and redraws the dashboard. A null emission throws at
 * !!.
 */
package app.kpi.dashboard

import androidx.lifecycle.Observer
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.dashboard.KpiDetailActivity

class KpiListObserver2<T>(private val activity: KpiDetailActivity) : Observer<KpiList?> {
    override fun onChanged(kpi: KpiList?) {
        activity.kpiList = kpi!!

        activity.refreshDashboard()
    }
}
