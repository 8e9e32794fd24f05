package app.kpi.growth

import androidx.lifecycle.ViewModel
import app.ui.model.KpiFilterState
import app.viewmodel.KpiRepository

class KpiSummaryViewModel(val repository: KpiRepository) : ViewModel() {
	val kpiSummary by lazy { repository.getEmployees() }
	val kpiLegend by lazy { repository.getKpiTemplates() }
	val employeeRanks by lazy { repository.getNorsaTecList() }

	fun getSummary() = repository.userSettingsState.value as KpiFilterState?
}
