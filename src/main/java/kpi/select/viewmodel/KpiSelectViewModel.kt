package kpi.select.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class KpiSelectViewModel(private val kpiRepository: KpiRepository): ViewModel() {
    val indicators by lazy { kpiRepository.getKpiIndicatorResults() }
    val evaluators by lazy { kpiRepository.getKpiAutoGenerateResults() }
    val employees by lazy { kpiRepository.getKpiIndicatorStatus() }
    val periods by lazy { kpiRepository.getKpiIndicatorDetailStatus() }
    val years by lazy { kpiRepository.getKpiIndicatorUpdateStatus() }
    val departments by lazy { kpiRepository.getLoadingState() }
}
