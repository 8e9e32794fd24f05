/*
 * Holds the evaluation result, obtained from the repository on first access.
 */
package kpi.evaluate

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

class EvaluateKpiViewModel(val kpiRepository: KpiRepository) : ViewModel() {
    val details by lazy { kpiRepository.getEvaluateKpiResult() }
}
