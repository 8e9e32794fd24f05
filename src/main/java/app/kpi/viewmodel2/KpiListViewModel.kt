package app.kpi.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.KpiList

/**
 * Gives a mutable copy of the repository's current KPI lists, or an empty list when there is no
 * value or no data.
 */
class KpiListViewModel(val kpiRepository: KpiRepository) : ViewModel() {
    fun getKpiList(): MutableList<KpiList> {
        return kpiRepository.getKpiLists().value?.data.orEmpty().toMutableList()
    }
}
