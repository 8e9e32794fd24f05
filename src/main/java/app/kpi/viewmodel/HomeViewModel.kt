package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import co.evnero.bosscompany.data.response.Company

import i4.q.w

/**
 * Each lazy property asks the repository once, on its first read.
 */
class HomeViewModel constructor(private val kpiRepository: KpiRepository) : w() {
    val homeData by lazy { kpiRepository.getEmployees() }
    val employeeCount by lazy { kpiRepository.getKpiTemplates() }
    val kpiCount by lazy { kpiRepository.getStatusResponseState() }
    val evaluatorCount by lazy { kpiRepository.getKpiStatusResponse() }
    val periodCount by lazy { kpiRepository.getKpiList() }
    val company by lazy { kpiRepository.getNorsaTecList() }
    /**
     * Not cached: this reads the repository on every call and returns null when there is no home
     * data.
     */
    fun getCompany(): Company? {
        return kpiRepository.getHomeData()?.company
    }
}
