/*
 * Exposes two repository values, each fetched lazily on first access and then reused.
 */
package app.kpi.growth

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class KpiDetailViewModel(val repository: KpiRepository) : ViewModel() {
	val kpiDetail by lazy { repository.getUserSettingsState() }
	val kpiGrowth by lazy { repository.getStatistics() }
}
