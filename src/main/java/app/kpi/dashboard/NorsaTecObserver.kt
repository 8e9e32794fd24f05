/*
 * Finds the selected period in a loaded period list and refreshes the KPI list detail.
 */
package app.kpi.dashboard

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiListDetailActivity

class NorsaTecObserver<T>(private val activity: KpiListDetailActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val periods = (t as Resource<List<NorsaTec>>?)?.data.orEmpty()
        // If no period matches selectedPeriod, or the resource is null, !! throws
        // NullPointerException.
        activity.norsaTec = periods.find { it.norsaTecNo == activity.selectedPeriod }!!
        activity.refreshKpiDetail()
    }
}
