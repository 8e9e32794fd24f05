package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import i4.q.w

class KpiSummaryViewModel constructor(private val kpiRepository: KpiRepository) : w() {
    /**
     * Fetched on first access, and later reads reuse the same object.
     */
    val summary by lazy { kpiRepository.getNorsaTecListLive() }
}
