/*
 * Opens the KPI list detail screen for a tapped period, passing its number and the list activity's
 * from and to dates.
 */
package app.kpi.dashboard

import android.content.Intent
import app.kpi.callback.NorsaTecCallback
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiListActivity
import co.evnero.bosscompany.module.kpi.dashboard.KpiListDetailActivity

class NorsaTecClickHandler(private val activity: KpiListActivity) : NorsaTecCallback {
    override fun onPeriodLoaded(norsaTec: NorsaTec) {
        val intent = Intent(activity, KpiListDetailActivity::class.java)
        // Only the period number is sent, not the whole object, unlike the KPI list which travels
        // as JSON.
        intent.putExtra("selectedPeriod", norsaTec.norsaTecNo)
        intent.putExtra("fromDate", activity.fromDate)
        intent.putExtra("toDate", activity.toDate)
        activity.startActivity(intent)
    }
}
