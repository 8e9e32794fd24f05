/*
 * Wraps repository reads in lazily fetched properties and forwards the three load calls straight
 * to the repository.
 */
package app.kpi.growth

import androidx.lifecycle.ViewModel
import app.ui.model.KpiFilterState
import app.viewmodel.KpiRepository

class KpiSummaryViewModel(val repository: KpiRepository) : ViewModel() {
	val kpiSummary by lazy { repository.getEmployees() }
	val kpiLegend by lazy { repository.getKpiTemplates() }
	val employeeRanks by lazy { repository.getNorsaTecList() }

	/**
	 * Casts the settings state's current value: null stays null, but a value of another type
	 * throws ClassCastException.
	 */
	fun getFilterState() = repository.getUserSettingsState().value as KpiFilterState?

	fun loadTemplate() = repository.fetchTemplates()

	fun loadPeriod() = repository.loadPeriods()

	fun loadEmployee() = repository.loadEmployees()
}
