package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.ui.model.KpiFilterState
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EvaluateKpiResponse
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.KpiAllEmployeeGrowth
import co.evnero.bosscompany.data.response.KpiAllEmployeePerPeriod
import co.evnero.bosscompany.data.response.KpiAutoGenerate
import co.evnero.bosscompany.data.response.KpiAutoGenerateValue
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.data.response.KpiMasterCount
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.KpiStatistic
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.data.response.KpiTemplateFunction
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.data.response.KpiTemplateIndustry
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseKpi
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate

/**
 * Every command here returns Unit, so results reach callers only through the LiveData members,
 * most of them wrapped in Resource so an error message can travel with the value.
 */
interface KpiRepository {
    val kpiTemplateStatus: LiveData<Resource<StatusResponseKpiTemplate>>
    fun selectNorsaTec(periodeId: String?)
    val kpiIndicatorResults: LiveData<Resource<List<KpiIndicator>>>
    val kpiTemplateIndicators: LiveData<Resource<List<KpiTemplateIndicator>>>
    val evaluateKpiResult: LiveData<Resource<EvaluateKpiResponse>>
    val kpiList: LiveData<Resource<KpiList>>
    /**
     * Four properties share StatusResponseKpiIndicator. Observe the one tied to the operation you
     * started, because the payload type alone does not say which call produced it.
     */
    val kpiIndicatorStatus: LiveData<Resource<StatusResponseKpiIndicator>>
    val kpiIndicatorUpdateStatus: LiveData<Resource<StatusResponseKpiIndicator>>
    val norsaTecStatus: LiveData<Resource<StatusResponseNorsaTec>>
    val kpiIndicatorStatusLiveData: LiveData<Resource<StatusResponseKpiIndicator>>
    /**
     * These have no Resource wrapper, so no error message travels with the values.
     */
    val selectedKpiList: LiveData<KpiList>
    fun updateKpiIndicators(kpiId: String, indicatorIds: List<String>, indicatorValues: List<String>)
    /**
     * The four value lists are separate parameters, and the signature does not require them to be
     * the same length.
     */
    fun submitKpiValues(kpiId: String, firstValues: List<String>, secondValues: List<String>, thirdValues: List<String>, fourthValues: List<String>)
    fun submitKpi(id: String?, name: String, description: String, departemenIds: List<String>, periodeIds: List<String>)
    fun resetKpiState()
    fun clearStatus()
    fun deleteKpis(givenIDs: List<String>)
    fun updateKpiStatus(id: String?, status: String)
    fun updateKpiIndicatorStatus(id: String, status: String)
    val norsaTecResults: LiveData<Resource<List<NorsaTec>>>
    fun submitNorsaTec(id: String?, name: String, description: String, firstValues: List<String>, secondValues: List<String>)
    val kpiPeriodsLiveData: LiveData<List<NorsaTec>>
    fun selectKpiPosition(position: Int)
    /**
     * The four indicator lists are separate parameters, and the signature does not tie their
     * lengths or order together.
     */
    fun createKpi(kpiId: String?, kpiName: String?, indicatorIdArray: List<String>, indicatorWeight: List<String>, indicatorTarget: List<String>, indicatorValues: List<String>)
    fun submitNorsaTecData(norsaTecId: String, kpiId: String, kpiIndicatorId: String, kpiValue: String)
    val kpiListLiveData: LiveData<KpiList>
    fun updateKpiIndicator(indicatorId: String, indicatorName: String, measureId: String, targetId: String, realizeIds: List<String>, goalIds: List<String>)
    /**
     * These are plain nullable values, not LiveData, so readers get a snapshot, must handle null,
     * and are not told when the value changes.
     */
    val homeData: HomeData?
    val kpiLoadingState: LiveData<Boolean>
    val kpiListResult: LiveData<Resource<List<KpiList>>>
    /**
     * These are synchronous snapshots alongside the observable lists, and nothing in the types
     * keeps them in step with kpiListResult or kpiPeriods.
     */
    val kpiListCache: List<KpiList>
    val statusResponse: LiveData<Resource<StatusResponse>>
    fun refreshKpiData()
    fun clearKpiCache()
    fun removeKpiPeriods(norsaTecIds: List<String>)
    val kpiStatusResponse: LiveData<Resource<StatusResponseKpi>>
    /**
     * All three lists are nullable here, unlike the other submit methods.
     */
    fun submitKpiEvaluation(kpiIds: List<String>?, realizeArray: List<String>?, scheduleId: List<String>?)
    val employees: LiveData<Resource<List<Employee>>>
    fun refreshKpiPeriods()
    val norsaTecStatusLiveData: LiveData<Resource<StatusResponseNorsaTec>>
    fun updateNorsaTecData(norsaTecId: String, kpiId: String, kpiIndicatorId: String, kpiValue: String)
    val kpiPeriods: LiveData<Resource<List<NorsaTec>>>
    fun refreshEmployees()
    val kpiGrowthResults: LiveData<Resource<List<KpiAllEmployeeGrowth>>>
    fun removeKpi(kpiId: String?)
    val kpiTemplates: LiveData<Resource<List<KpiTemplate>>>
    fun refreshKpiTemplates()
    val norsaTecUpdateStatus: LiveData<Resource<StatusResponseNorsaTec>>
    fun refreshKpiIndicators()
    val kpiEmployeeResults: LiveData<Resource<List<KpiAllEmployeePerPeriod>>>
    /**
     * This is a plain Boolean, so it is read once rather than observed like kpiAllowedState.
     */
    val isKpiAvailable: Boolean
    val kpiTemplateFunctions: LiveData<Resource<List<KpiTemplateFunction>>>
    val kpiAllowedState: LiveData<Boolean>
    val norsaTecList: LiveData<Resource<List<NorsaTec>>>
    fun removeIndicatorsById(kpiIndicatorIds: List<String>)
    val kpiMasterCount: LiveData<Resource<KpiMasterCount>>
    val norsaTecCache: List<NorsaTec>
    val statusResponseState: LiveData<Resource<StatusResponse>>
    val isKpiSyncing: LiveData<Boolean>
    val kpiStatistics: LiveData<Resource<List<KpiStatistic>>>
    fun refreshKpiMasterCount()
    val kpiTemplateStatusLiveData: LiveData<Resource<StatusResponseKpiTemplate>>
    val userSettingsState: LiveData<KpiFilterState>
    val kpiIndicatorDetails: LiveData<Resource<StatusResponseKpiIndicator>>
    fun updateKpiTemplate(id: String, templateName: String, templateKpi: String)
    val kpiTemplateStatusLive: LiveData<Resource<StatusResponseKpiTemplate>>
    fun storeKpiData(defaultProvision: String?)
    val statusResponseLiveData: LiveData<Resource<StatusResponse>>
    /**
     * This takes a non-null argument, unlike storeKpiData, so callers must resolve null first.
     */
    fun getKpiData(defaultProvision: String)
    val kpiAutoGenerateResults: LiveData<Resource<List<KpiAutoGenerate>>>
    fun evaluateKpi(kpiId: String, periodId: String, indicatorIds: List<String>, indicatorValues: List<String>)
    val kpiTemplateIndustries: LiveData<Resource<List<KpiTemplateIndustry>>>
    fun removeKpiTemplates(templateIds: List<String>)
    val token: String?
    val norsaTecListLiveData: LiveData<List<NorsaTec>>
    val kpiIndicators: LiveData<Resource<List<KpiIndicator>>>
    fun refreshKpiList()
    val kpiAutoGenerateValue: LiveData<Resource<KpiAutoGenerateValue>>
    fun updateNorsaTec(periodId: String, startYear: String, endYear: String)
}
