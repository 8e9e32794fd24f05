/*
 * When a sample is selected in the intro dialog, this shows the loading overlay and reloads KPIs
 * for the stored range through the owning observer's activity.
 */
package app.kpi.dashboard

import android.widget.RelativeLayout
import app.kpi.intro.KpiIntroListener
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class KpiRetryListener(private val owner: KpiCountObserver) : KpiIntroListener {

    override fun onSampleSelected() {
        owner.activity.findViewById<RelativeLayout>(R.id.loadingRl)!!.makeVisible()

        owner.activity.viewModel.loadKpis(owner.activity.fromDate, owner.activity.toDate)
    }
}
