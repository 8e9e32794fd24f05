package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import androidx.lifecycle.ViewModel

class KpiSummaryViewModel constructor(private val kpiRepository: KpiRepository) : ViewModel() {
    /**
     * Fetched on first access, and later reads reuse the same object.
     */
    val summary by lazy { kpiRepository.getNorsaTecListLive() }
}
