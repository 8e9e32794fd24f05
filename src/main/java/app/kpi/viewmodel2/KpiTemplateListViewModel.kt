package app.kpi.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository
import co.evnero.bosscompany.data.response.KpiTemplate

/**
 * Gives a mutable copy of the repository's current KPI templates; because of the !!, the templates
 * must already be loaded before this is called.
 */
class KpiTemplateListViewModel(val kpiRepository: KpiRepository) : ViewModel() {
    fun getKpiTemplates(): MutableList<KpiTemplate> {
        return kpiRepository.getKpiTemplates().value?.data!!.toMutableList()
    }
}
