package app.kpi.evaluator.ui

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

internal class EvaluatorReportViewModel(private val kpiRepository: KpiRepository) : ViewModel() {
    val primaryLazy by lazy { kpiRepository.getSelectedKpiList() }
    val secondaryLazy by lazy { kpiRepository.getKpiList() }
    var fileName: String? = null

    fun getReportName() = kpiRepository.getToken()
}
