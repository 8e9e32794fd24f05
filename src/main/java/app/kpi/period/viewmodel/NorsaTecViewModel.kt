package app.kpi.period.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class NorsaTecViewModel(private val kpiRepository: KpiRepository) : ViewModel() {

    // Repository results, each fetched on first access
    val kpiPeriods by lazy { kpiRepository.getKpiPeriods() }
    val addNorsaTecResult by lazy { kpiRepository.getAddNorsaTecResult() }
    val editNorsaTecResult by lazy { kpiRepository.getEditNorsaTecResult() }
    val deleteNorsaTecResult by lazy { kpiRepository.getDeleteNorsaTecResult() }
    val norsaTecDetail by lazy { kpiRepository.getNorsaTecDetail() }
}
