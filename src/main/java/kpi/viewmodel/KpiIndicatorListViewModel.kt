package kpi.viewmodel

import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.KpiIndicator
import i4.q.w

class KpiIndicatorListViewModel(val repository: KpiRepository) : w() {

    fun getIndicators(): List<KpiIndicator>? = repository.getKpiIndicatorResults().d()?.data
}
