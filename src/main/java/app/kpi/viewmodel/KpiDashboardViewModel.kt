package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import androidx.lifecycle.ViewModel

/**
 * Each lazy property calls the repository on its first read only and reuses that result
 * afterwards.
 */
class KpiDashboardViewModel constructor(val repository: KpiRepository) : ViewModel() {
    val periodLiveData by lazy { repository.getSelectedKpiList() }
    val kpiListLiveData by lazy { repository.getDeleteKpiResult() }
    val evaluatorLiveData by lazy { repository.getKpiEmployeeResults() }
    val chartLiveData by lazy { repository.getKpiPeriods() }

    /** The name of the CSV the all-employees report is saved under. */
    var fileName: String? = null
    /**
     * Plain mutable state that stays null until something sets it.
     */
    var selectedPeriod: String? = null
}
