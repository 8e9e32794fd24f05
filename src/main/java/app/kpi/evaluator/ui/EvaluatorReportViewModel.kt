/*
 * Lazily fetches the evaluated-KPI and KPI-detail sources on first use and holds the report file
 * name.
 */
package app.kpi.evaluator.ui

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class EvaluatorReportViewModel(val repository: KpiRepository) : ViewModel() {
    val employee by lazy { repository.getEvaluatedKpi() }
    val reportResult by lazy { repository.getKpiDetail() }
    var fileName: String? = null

    fun getReportName() = repository.getUserName()
}
