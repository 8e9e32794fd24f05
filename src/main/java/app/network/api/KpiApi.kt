/*
 * Declares the KPI module's remote operations: read-only LiveData properties that each hold a
 * Resource-wrapped payload, interleaved with Unit commands that take an apiKey and the request
 * fields. Properties and commands do not strictly pair one to one. getKpiIndicators and
 * getKpiTemplateIndicators both sit between kpiTemplateIndicators and kpiIndicators, deleteKpiList
 * has no property beside it, and kpiIndicatorStatuses has no command beside it. Several deletes
 * take lists of numbers, so one call can name several records.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EvaluateKpiResponse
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
 * Each command starts one call and returns nothing; its result arrives on the LiveData declared
 * beside it (see KpiRemoteRepository).
 */
interface KpiApi {
    /**
     * Carries the same List<NorsaTec> type as norsaTecList, yet it is a separate property and sits
     * next to the date-range command updateKpiAssessment.
     */
    val kpiPeriods: LiveData<Resource<List<NorsaTec>>>
    fun updateKpiAssessment(apiKey: String, fromDate: String, toDate: String)
    val norsaTecList: LiveData<Resource<List<NorsaTec>>>
    fun getNorsaTecList(apiKey: String)
    val addNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>>
    fun addNorsaTec(apiKey: String, norsaTecName: String, fromDate: String, toDate: String)
    val updateNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>>
    fun updateNorsaTec(apiKey: String, norsaTecNo: String, norsaTecName: String, fromDate: String, toDate: String)
    val deleteNorsaTecCheck: LiveData<Resource<StatusResponseNorsaTec>>
    /**
     * Takes a list of numbers, as do deleteKpiIndicator, deleteKpiTemplate and deleteKpiList;
     * deleteKpi further down takes a single kpiNo instead.
     */
    fun deleteNorsaTec(apiKey: String, norsaTecNo: List<String>)
    val kpiTemplateIndicators: LiveData<Resource<List<KpiTemplateIndicator>>>
    fun getKpiIndicators(apiKey: String)
    fun getKpiTemplateIndicators(apiKey: String, kpiTemplateFunctionNo: String)
    val kpiIndicators: LiveData<Resource<List<KpiIndicator>>>
    val kpiIndicatorOptions: LiveData<Resource<List<KpiIndicator>>>
    fun getKpiIndicatorOptions(apiKey: String)
    fun getKpiAutoGenerate(apiKey: String)
    val kpiAutoGenerates: LiveData<Resource<List<KpiAutoGenerate>>>
    val addKpiIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>>
    fun createKpiIndicator(apiKey: String, kpiIndicatorName: String, measurement: String, kpiAutoGenerateNo: String)
    val updateKpiTemplateIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>>
    fun updateKpiTemplateIndicator(apiKey: String, kpiIndicatorNo: String, kpiIndicatorName: String, measurement: String, kpiAutoGenerateNo: String)
    val deleteKpiIndicatorCheck: LiveData<Resource<StatusResponseKpiIndicator>>
    fun deleteKpiIndicator(apiKey: String, kpiIndicatorNo: List<String>)
    val kpiIndicatorStatuses: LiveData<Resource<StatusResponseKpiIndicator>>
    val kpiTemplateFunctions: LiveData<Resource<List<KpiTemplateFunction>>>
    fun getKpiTemplateFunction(apiKey: String, kpiTemplateIndustryNo: String)
    val kpiTemplateFuntionSyncCheck: LiveData<Resource<StatusResponseKpiTemplate>>
    /**
     * The LiveData beside this command is kpiTemplateFuntionSyncCheck, not kpiTemplateSyncCheck,
     * which sits with createKpiTemplate.
     */
    fun deleteKpiTemplate(apiKey: String, KpiTemplateNo: List<String>)
    val kpiTemplate: LiveData<Resource<List<KpiTemplate>>>
    fun getKpiTemplate(apiKey: String)
    val kpiTemplateSyncCheck: LiveData<Resource<StatusResponseKpiTemplate>>
    /**
     * weight, target and directlyProportional are separate string lists beside kpiIndicatorNo, and
     * nothing in the signature makes them the same length.
     */
    fun createKpiTemplate(apiKey: String, kpiTemplateName: String, kpiIndicatorNo: List<String>, weight: List<String>, target: List<String>, directlyProportional: List<String>)
    val updateSyncKpiTemplateCheck: LiveData<Resource<StatusResponseKpiTemplate>>
    fun updateSyncKpiTemplate(apiKey: String, kpiTemplateNo: String, kpiTemplateName: String, kpiIndicatorNo: List<String>, weight: List<String>, target: List<String>, directlyProportional: List<String>)
    val kpiIndustries: LiveData<Resource<List<KpiTemplateIndustry>>>
    fun getKpiTemplateIndustry(apiKey: String)
    val kpiLists: LiveData<Resource<List<KpiList>>>
    /**
     * Creating a KPI list reports through StatusResponse, while updating one reports through
     * StatusResponseKpi, so observers of the two checks handle different types.
     */
    val kpiSyncCheck: LiveData<Resource<StatusResponse>>
    /**
     * kpiStatus may be null but employeeNo may not; the same holds in updateSyncKpi.
     */
    fun createKpiList(apiKey: String, kpiName: String, norsaTecNo: String, kpiTemplateNo: String, employeeNo: List<String>, kpiStatus: List<String>?)
    val updateSyncKpiCheck: LiveData<Resource<StatusResponseKpi>>
    fun updateSyncKpi(apiKey: String, kpiNo: String, kpiName: String, norsaTecNo: String, kpiTemplateNo: String, employeeNo: List<String>, kpiStatus: List<String>?)
    val deleteKpiAssessmentCheck: LiveData<Resource<StatusResponse>>
    fun deleteKpi(apiKey: String, kpiNo: String)
    val kpiDetail: LiveData<Resource<KpiList>>
    fun getKpiDetail(apiKey: String, kpiNo: String)
    val kpiEmployees: LiveData<Resource<List<Employee>>>
    /**
     * The only command here whose apiKey is nullable, and all three of its arguments may be null.
     */
    fun getKpiEmployee(apiKey: String?, kpiNo: String?, employeeNo: String?)
    val kpiAllEmployeePerPeriods: LiveData<Resource<List<KpiAllEmployeePerPeriod>>>
    /**
     * Takes one norsaTecNo, whereas getKpiAllEmployeeGrowth takes a list of them; in both, the
     * template and employee filters are nullable lists.
     */
    fun getKpiAllEmployeePerPeriod(apiKey: String, norsaTecNo: String, kpiTemplateNo: List<String>?, employeeNo: List<String>?)
    val kpiAllEmployeeGrowths: LiveData<Resource<List<KpiAllEmployeeGrowth>>>
    fun getKpiAllEmployeeGrowth(apiKey: String, norsaTecNo: List<String>, kpiTemplateNo: List<String>?, employeeNo: List<String>?)
    fun deleteKpiList(apiKey: String, norsaTecNo: List<String>)
    val kpiStatistic: LiveData<Resource<List<KpiStatistic>>>
    /**
     * Unlike the per-period and growth queries, every filter here is required and non-null.
     */
    fun getKpiStatistic(apiKey: String, kpiTemplateNo: String, norsaTecNo: List<String>, employeeNo: List<String>)
    val kpiMasterCounts: LiveData<Resource<KpiMasterCount>>
    fun getKpiMasterCount(apiKey: String)
    val insertMasterSamples: LiveData<Resource<StatusResponse>>
    /**
     * Takes only the apiKey. Its result type is the plain StatusResponse, shared with kpiSyncCheck
     * and deleteKpiAssessmentCheck.
     */
    fun insertMasterSample(apiKey: String)
    val kpiAutoGenerateValues: LiveData<Resource<KpiAutoGenerateValue>>
    fun getKpiAutoGenerateValue(apiKey: String, kpiNo: String, kpiEmployeeDetailNo: String)
    val evaluateKpiCheck: LiveData<Resource<EvaluateKpiResponse>>
    /**
     * kpiEmployeeDetailNo and value are two separate lists, and the signature does not tie their
     * lengths together.
     */
    fun evaluateKpi(apiKey: String, kpiNo: String, kpiEmployeeNo: String, username: String, kpiEmployeeDetailNo: List<String>, value: List<String>)
}
