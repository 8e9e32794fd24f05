/*
 * Exposes six repository results as lazy properties; each repository call runs when its property
 * is first read, and this view model reuses that result afterwards.
 */
package kpi.select.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class KpiSelectViewModel(val kpiRepository: KpiRepository): ViewModel() {
    val indicators by lazy { kpiRepository.getKpiIndicatorResults() }
    val evaluators by lazy { kpiRepository.getKpiAutoGenerateResults() }
    val employees by lazy { kpiRepository.getKpiIndicatorStatus() }
    val periods by lazy { kpiRepository.getKpiIndicatorUpdateStatus() }
    val years by lazy { kpiRepository.getKpiIndicatorDeleteStatus() }
    val departments by lazy { kpiRepository.getSelectionState(0) }
}
