package app.kpi.master

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

/**
 * Holds only the repository; FabClickListener calls it directly for deletions.
 */
class KpiMasterViewModel(val kpiRepository: KpiRepository) : ViewModel() {

}
