package app.kpi.master

import androidx.lifecycle.ViewModel
import app.viewmodel.KpiRepository

/**
 * Holds only the repository; FabClickListener calls it directly for deletions.
 */
class KpiMasterViewModel(val kpiRepository: KpiRepository) : ViewModel() {
    fun homeData() = kpiRepository.getHomeData()

    /** Back while a tab selects: that tab leaves its selection mode. */
    fun setCurrentPage(page: Int) = kpiRepository.setSelectionMode(page, false)

}
