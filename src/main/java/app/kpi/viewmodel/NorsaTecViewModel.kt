package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import i4.q.w

class NorsaTecViewModel constructor(private val kpiRepository: KpiRepository) : w() {
    /**
     * Fetched on first access, and later reads reuse the same object.
     */
    val periodSummary by lazy { kpiRepository.getKpiPeriodsLive() }
}
