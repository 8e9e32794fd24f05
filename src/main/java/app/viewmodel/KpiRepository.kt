/*
 * Declares the contract between the KPI screens and their data: synchronous session reads, then
 * commands to load, add, update and delete periods, indicators, templates and KPIs, and to
 * evaluate and report on them. Most commands sit beside LiveData getters that observers subscribe
 * to. A caller issues the command and watches the getter instead of using a return value. Lists of
 * numbers pick out several records at once for deletes and filters, and an Int page picks a master
 * tab.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.ui.model.KpiFilterState
import co.evnero.bosscompany.data.response.Company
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
 * Every command returns Unit, so results reach callers only through the LiveData members,
 * most of them wrapped in Resource so an error message can travel with the value.
 */
interface KpiRepository {
    // session
    fun getHomeData(): HomeData?
    fun getSpecificData(): HomeData?
    fun getCompany(): HomeData?
    fun getToken(): String?
    fun getUserName(): String?
    fun isRolePusat(): Boolean
    /**
     * Returns Unit and has no LiveData counterpart here, unlike the session getters above, which
     * return HomeData? directly.
     */
    fun loadHomeData()

    /** The KPI master tabs (0 indicators, 1 periods, 2 templates): false ends a tab's selection mode. */
    fun getSelectionState(page: Int): LiveData<Boolean>
    /**
     * Takes the same page numbers as getSelectionState, so a tab sets and observes its mode
     * through one Int.
     */
    fun setSelectionMode(page: Int, selecting: Boolean)

    // periods
    fun setDateRange(fromDate: String, toDate: String)
    /**
     * getNorsaTecResults, getKpiPeriods and getNorsaTecList share one type, so the compiler won't
     * catch observing the wrong one.
     */
    fun getNorsaTecResults(): LiveData<Resource<List<NorsaTec>>>
    fun getKpiPeriods(): LiveData<Resource<List<NorsaTec>>>
    fun getKpiMasterCount(): LiveData<Resource<KpiMasterCount>>
    fun loadPeriods()
    fun getNorsaTecList(): LiveData<Resource<List<NorsaTec>>>
    /**
     * Dates are plain Strings here and in updatePeriod, so the type does not check their format.
     */
    fun addPeriod(name: String, fromDate: String, toDate: String)
    fun updatePeriod(norsaTecNo: String, name: String, fromDate: String, toDate: String)
    /**
     * Takes a list, so several periods go in one call, as with deleteIndicators and
     * deleteTemplates. deleteKpi takes a single kpiNo.
     */
    fun deletePeriods(norsaTecNos: List<String>)
    /**
     * Add, edit and delete outcomes come through three separate getters of one type, so a screen
     * can observe each operation on its own.
     */
    fun getAddNorsaTecResult(): LiveData<Resource<StatusResponseNorsaTec>>
    fun getEditNorsaTecResult(): LiveData<Resource<StatusResponseNorsaTec>>
    fun getDeleteNorsaTecResult(): LiveData<Resource<StatusResponseNorsaTec>>

    // indicators
    fun loadIndicators()
    fun getKpiIndicatorResults(): LiveData<Resource<List<KpiIndicator>>>
    fun loadAutoGenerates()
    fun getKpiAutoGenerateResults(): LiveData<Resource<List<KpiAutoGenerate>>>
    fun createKpiIndicator(name: String, measurement: String, kpiAutoGenerateNo: String)
    fun updateKpiIndicator(kpiIndicatorNo: String, name: String, measurement: String, kpiAutoGenerateNo: String)
    fun deleteIndicators(kpiIndicatorNos: List<String>)
    /**
     * Create, update and delete statuses are split the same way as for periods.
     */
    fun getKpiIndicatorStatus(): LiveData<Resource<StatusResponseKpiIndicator>>
    fun getKpiIndicatorUpdateStatus(): LiveData<Resource<StatusResponseKpiIndicator>>
    fun getKpiIndicatorDeleteStatus(): LiveData<Resource<StatusResponseKpiIndicator>>

    // templates
    fun fetchTemplates()
    fun getKpiTemplates(): LiveData<Resource<List<KpiTemplate>>>
    /**
     * Indicators, weights, targets and directlyProportionals are four separate String lists with
     * no shared type. Nothing in the signature ties their lengths or order together, and weights
     * and targets arrive as text.
     */
    fun addKpiTemplate(name: String, indicators: List<String>, weights: List<String>, targets: List<String>, directlyProportionals: List<String>)
    fun updateKpiTemplate(templateNo: String, name: String, indicators: List<String>, weights: List<String>, targets: List<String>, directlyProportionals: List<String>)
    fun deleteTemplates(templateNos: List<String>)
    fun getKpiTemplateStatus(): LiveData<Resource<StatusResponseKpiTemplate>>
    fun getKpiTemplateUpdateStatus(): LiveData<Resource<StatusResponseKpiTemplate>>
    fun getKpiTemplateDeleteStatus(): LiveData<Resource<StatusResponseKpiTemplate>>
    fun loadKpiTemplateIndustries()
    fun getKpiTemplateIndustries(): LiveData<Resource<List<KpiTemplateIndustry>>>
    /**
     * Functions are requested per industryNo and indicators per functionNo, so the three template
     * lookups form a chain from industry down to indicator.
     */
    fun loadKpiTemplateFunctions(industryNo: String)
    fun getKpiTemplateFunctions(): LiveData<Resource<List<KpiTemplateFunction>>>
    fun loadKpiTemplateIndicators(functionNo: String)
    fun getKpiTemplateIndicators(): LiveData<Resource<List<KpiTemplateIndicator>>>

    // KPIs
    fun loadEmployees()
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    /**
     * Only evaluatorNames may be null; employeeNos must always be a list, though it may be empty.
     */
    fun saveKpi(name: String, periodNo: String, templateNo: String, employeeNos: List<String>, evaluatorNames: List<String>?)
    fun updateKpi(kpiNo: String, name: String, periodNo: String, templateNo: String, employeeNos: List<String>, evaluatorNames: List<String>?)
    fun getStatusResponse(): LiveData<Resource<StatusResponse>>
    fun getKpiStatusResponse(): LiveData<Resource<StatusResponseKpi>>
    /** The KPI as last saved by an edit. */
    fun getSelectedKpiList(): LiveData<KpiList>
    fun deleteKpi(kpiNo: String)
    fun getDeleteKpiResult(): LiveData<Resource<StatusResponse>>
    /**
     * Returns Unit despite its name. Of the getters, only getKpiDetail carries a Resource of a
     * single KpiList.
     */
    fun getKpi(kpiNo: String)
    fun getKpiDetail(): LiveData<Resource<KpiList>>
    /**
     * Takes a list of period numbers, so KPIs for several periods are requested in one call.
     */
    fun loadKpiLists(periodNos: List<String>)
    fun getKpiLists(): LiveData<Resource<List<KpiList>>>
    fun insertMasterSample()
    fun getInsertMasterSampleResult(): LiveData<Resource<StatusResponse>>

    // evaluation
    fun loadAutoGenerateValue(kpiNo: String, kpiEmployeeDetailNo: String)
    fun getKpiAutoGenerateValue(): LiveData<Resource<KpiAutoGenerateValue>>
    /**
     * detailNos and values are separate String lists, so the signature doesn't tie their lengths
     * together, and each value is passed as text.
     */
    fun evaluate(kpiNo: String, kpiEmployeeNo: String, username: String, detailNos: List<String>, values: List<String>)
    fun getEvaluateKpiResult(): LiveData<Resource<EvaluateKpiResponse>>
    /** The KPI as the last evaluation left it. */
    fun getEvaluatedKpi(): LiveData<KpiList>

    // growth and reports
    fun setKpiGrowthFilter(templateNo: String?, templateName: String?, periodNos: List<String>?, employeeNos: List<String>?)
    /** Loads the growth statistic of the filter set last. */
    fun clearKpiCache()
    /**
     * Plain LiveData without Resource, like getSelectedKpiList and getEvaluatedKpi, so no error
     * message travels with this state.
     */
    fun getUserSettingsState(): LiveData<KpiFilterState>
    fun getStatistics(): LiveData<Resource<List<KpiStatistic>>>
    /**
     * Takes a single periodNo, while fetchKpiGrowth takes a list. In both, the template and
     * employee filters may be null.
     */
    fun fetchKpiPerPeriod(periodNo: String, templateNos: List<String>?, employeeNos: List<String>?)
    fun getKpiEmployeeResults(): LiveData<Resource<List<KpiAllEmployeePerPeriod>>>
    fun fetchKpiGrowth(periodNos: List<String>, templateNos: List<String>?, employeeNos: List<String>?)
    fun getKpiGrowthResults(): LiveData<Resource<List<KpiAllEmployeeGrowth>>>
}
