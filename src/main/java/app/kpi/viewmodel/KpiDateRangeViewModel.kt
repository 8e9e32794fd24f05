package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import co.evnero.bosscompany.data.response.HomeData

import i4.q.w

class KpiDateRangeViewModel constructor(private val kpiRepository: KpiRepository) : w() {
    val kpiSummaryData by lazy { kpiRepository.getNorsaTecResults() }
    val periodData by lazy { kpiRepository.getKpiMasterCount() }
    /**
     * Only forwards the range; the lazy properties above were already fetched and are not
     * re-requested here.
     */
    fun updateDateRange(fromDate: String, toDate: String) {
        kpiRepository.setDateRange(fromDate, toDate)
    }

    /**
     * Read fresh on every call, and the result may be null.
     */
    fun getHomeData(): HomeData? {
        return kpiRepository.getHomeData()
    }

}
