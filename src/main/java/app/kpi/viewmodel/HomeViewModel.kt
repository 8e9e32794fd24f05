/*
 * Exposes repository data to a screen. Each property calls one KpiRepository method on first read
 * and keeps that result for the ViewModel's lifetime. getCompany asks the repository again on
 * every call and returns null when getHomeData yields null.
 */
package app.kpi.viewmodel

import app.viewmodel.KpiRepository

import co.evnero.bosscompany.data.response.Company

import androidx.lifecycle.ViewModel

class HomeViewModel constructor(val repository: KpiRepository) : ViewModel() {
    val homeData by lazy { repository.getEmployees() }
    val employeeCount by lazy { repository.getKpiTemplates() }
    val kpiCount by lazy { repository.getNorsaTecList() }
    val evaluatorCount by lazy { repository.getStatusResponse() }
    val periodCount by lazy { repository.getKpiStatusResponse() }
    val company by lazy { repository.getNorsaTecList() }
    fun getCompany(): Company? {
        return repository.getHomeData()?.company
    }
}
