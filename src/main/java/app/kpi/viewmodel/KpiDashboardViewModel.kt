package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import i4.q.w

/**
 * Each lazy property calls the repository on its first read only and reuses that result
 * afterwards.
 */
class KpiDashboardViewModel constructor(private val kpiRepository: KpiRepository) : w() {
    val periodList by lazy { kpiRepository.getKpiListLive() }
    val kpiList by lazy { kpiRepository.getStatusResponse() }
    val evaluatorList by lazy { kpiRepository.getKpiEmployeeResults() }
    val kpiChart by lazy { kpiRepository.getKpiPeriods() }
    /**
     * Plain mutable state that stays null until something sets it.
     */
    var selectedPeriod: String? = null
}
