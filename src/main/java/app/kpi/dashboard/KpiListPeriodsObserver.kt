package app.kpi.dashboard

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.module.kpi.dashboard.KpiListActivity

class KpiListPeriodsObserver<T>(private val activity: KpiListActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The observed value must be a mutable list of NorsaTec.
        activity.kpiPeriods = (t as Resource<List<NorsaTec>>?)?.data.orEmpty().toMutableList()
        activity.refreshKpiList()
    }
}
