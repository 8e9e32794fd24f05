package app.kpi.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

/**
 * ViewModel that only holds its KpiRepository and adds no logic.
 */
class KpiStatisticViewModel(val kpiRepository: KpiRepository) : ViewModel() {

}
