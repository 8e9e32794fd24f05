/*
 * Holds two lazily fetched repository results and two pass-throughs. loadKpis hands the date range
 * to the repository, and getHomeData reads possibly-null home data afresh on each call.
 */
package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import co.evnero.bosscompany.data.response.HomeData

import androidx.lifecycle.ViewModel

class KpiDateRangeViewModel constructor(val apiService: KpiRepository) : ViewModel() {
    val kpiSummaryData by lazy { apiService.getNorsaTecResults() }
    val periodData by lazy { apiService.getKpiMasterCount() }
    fun loadKpis(fromDate: String, toDate: String) {
        apiService.setDateRange(fromDate, toDate)
    }

    fun getHomeData(): HomeData? {
        return apiService.getHomeData()
    }

}
