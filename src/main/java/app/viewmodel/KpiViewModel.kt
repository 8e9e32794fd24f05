/*
 * Serves the KPI screens through the KPI data source and adds the stored token to every request.
 * At construction it subscribes to the write status holders listed in init. When one of them
 * returns a reply whose error is empty, it requests again the lists that the write touches:
 * periods, indicators, templates, or the assessments in the chosen date range. It also holds the
 * date range, the growth filter, three selection flags, and the last saved and last evaluated KPI
 * lists. Status getters wrap the source's holders, while most data getters return them unwrapped.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.KpiApi
import app.network.api.Resource
import app.network.api.newValuesOnly
import app.prefs.Preferences
import app.state.HomeDataState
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
import co.evnero.bosscompany.data.response.KpiStatistic
import co.evnero.bosscompany.data.response.KpiTemplate
import co.evnero.bosscompany.data.response.KpiTemplateFunction
import co.evnero.bosscompany.data.response.KpiTemplateIndicator
import co.evnero.bosscompany.data.response.KpiTemplateIndustry
import co.evnero.bosscompany.data.response.NorsaTec
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseKpi
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec

/**
 * The KPI repository: the calls go through [KpiApi] with the saved token; the lists that a write
 * changes are fetched again once the write went through, so every screen watching them sees it.
 * A call's reply reaches only the screens that were open when it came, not one opened later.
 */
class KpiViewModel(
    private val api: KpiApi,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : KpiRepository {

    /**
     * Set only together, by setDateRange; until then, range reloads do nothing.
     */
    private var fromDate: String? = null
    private var toDate: String? = null
    private val filterState = MutableLiveData<KpiFilterState>()
    /**
     * One flag per page, at indices 0 to 2; any other page number throws
     * IndexOutOfBoundsException.
     */
    private val selectionStates = List(3) { MutableLiveData<Boolean>() }
    /**
     * Holds the KPI list carried by the last successful update reply.
     */
    private val savedKpi = MutableLiveData<KpiList>()
    /**
     * Holds the KPI list carried by the last successful evaluation reply.
     */
    private val evaluatedKpi = MutableLiveData<KpiList>()

    init {
        // The reload runs only when a reply has data whose error is exactly empty; null data, a
        // null error or any message skips it. observeForever needs the main thread, so this object
        // must be built there.
        fun <T> reloadAfter(status: LiveData<Resource<T>>, error: (T) -> String?, reload: () -> Unit) =
            status.observeForever { result -> result?.data?.let { if (error(it) == "") reload() } }
        // A period write refreshes the period list and, once a range is set, the assessments and
        // master counts.
        reloadAfter(api.addNorsaTecCheck, { it.error }) { loadPeriods(); reloadRange() }
        reloadAfter(api.updateNorsaTecCheck, { it.error }) { loadPeriods(); reloadRange() }
        reloadAfter(api.deleteNorsaTecCheck, { it.error }) { loadPeriods(); reloadRange() }
        reloadAfter(api.addKpiIndicatorCheck, { it.error }) { loadIndicators() }
        reloadAfter(api.updateKpiTemplateIndicatorCheck, { it.error }) { loadIndicators() }
        reloadAfter(api.deleteKpiIndicatorCheck, { it.error }) { loadIndicators() }
        // Each of these three template holders, kpiTemplateFuntionSyncCheck included, triggers
        // fetchTemplates.
        reloadAfter(api.kpiTemplateSyncCheck, { it.error }) { fetchTemplates() }
        reloadAfter(api.updateSyncKpiTemplateCheck, { it.error }) { fetchTemplates() }
        reloadAfter(api.kpiTemplateFuntionSyncCheck, { it.error }) { fetchTemplates() }
        reloadAfter(api.kpiSyncCheck, { it.error }) { reloadRange() }
        // The returned list is stored in savedKpi before the reload requests are sent.
        api.updateSyncKpiCheck.observeForever { result -> result?.data?.takeIf { it.error == "" }?.data?.let { savedKpi.value = it; reloadRange() } }
        reloadAfter(api.deleteKpiAssessmentCheck, { it.error }) { reloadRange() }
        api.evaluateKpiCheck.observeForever { result -> result?.data?.takeIf { it.error == "" }?.data?.let { evaluatedKpi.value = it; reloadRange() } }
        // Seeding master samples reloads the range first and the periods second.
        reloadAfter(api.insertMasterSamples, { it.error }) { reloadRange(); loadPeriods() }
    }

    private val apiKey get() = localStorage.token ?: ""

    private fun reloadRange() {
        // Sends no request until a range exists. If toDate were null, the start date would be sent
        // as both ends, giving a single-day range.
        val from = fromDate ?: return
        api.updateKpiAssessment(apiKey, from, toDate ?: from)
        // Master counts are requested on every range reload, whatever the range is.
        api.getKpiMasterCount(apiKey)
    }

    /**
     * A snapshot of the home state's current value, null before it is loaded. The next two getters
     * return the same object.
     */
    override fun getHomeData(): HomeData? = homeModel.homeLiveData().value
    override fun getSpecificData(): HomeData? = getHomeData()
    override fun getCompany(): HomeData? = getHomeData()
    override fun getToken(): String? = localStorage.token
    override fun getUserName(): String? = localStorage.company?.userName
    /**
     * Uses an equality check, so a null role returns false.
     */
    override fun isRolePusat(): Boolean = localStorage.userRole == ""
    override fun loadHomeData() = homeModel.refreshHomeData()

    override fun getSelectionState(page: Int): LiveData<Boolean> = selectionStates[page]
    override fun setSelectionMode(page: Int, selecting: Boolean) {
        // Uses setValue, so call it on the main thread.
        selectionStates[page].value = selecting
    }

    override fun setDateRange(fromDate: String, toDate: String) {
        this.fromDate = fromDate
        this.toDate = toDate
        // Requests the assessments and master counts for the new range at once.
        reloadRange()
    }
    /**
     * Both of these return the same kpiPeriods holder.
     */
    override fun getNorsaTecResults() = api.kpiPeriods
    override fun getKpiPeriods() = api.kpiPeriods
    override fun getKpiMasterCount() = api.kpiMasterCounts
    override fun loadPeriods() = api.getNorsaTecList(apiKey)
    override fun getNorsaTecList() = api.norsaTecList
    override fun addPeriod(name: String, fromDate: String, toDate: String) = api.addNorsaTec(apiKey, name, fromDate, toDate)
    override fun updatePeriod(norsaTecNo: String, name: String, fromDate: String, toDate: String) =
        api.updateNorsaTec(apiKey, norsaTecNo, name, fromDate, toDate)
    override fun deletePeriods(norsaTecNos: List<String>) = api.deleteNorsaTec(apiKey, norsaTecNos)
    /**
     * These status getters call newValuesOnly on each call, so keep the LiveData you get back
     * instead of calling again.
     */
    override fun getAddNorsaTecResult() = api.addNorsaTecCheck.newValuesOnly()
    override fun getEditNorsaTecResult() = api.updateNorsaTecCheck.newValuesOnly()
    override fun getDeleteNorsaTecResult() = api.deleteNorsaTecCheck.newValuesOnly()

    override fun loadIndicators() = api.getKpiIndicators(apiKey)
    override fun getKpiIndicatorResults() = api.kpiIndicators
    override fun loadAutoGenerates() = api.getKpiAutoGenerate(apiKey)
    override fun getKpiAutoGenerateResults() = api.kpiAutoGenerates
    override fun createKpiIndicator(name: String, measurement: String, kpiAutoGenerateNo: String) =
        api.createKpiIndicator(apiKey, name, measurement, kpiAutoGenerateNo)
    override fun updateKpiIndicator(kpiIndicatorNo: String, name: String, measurement: String, kpiAutoGenerateNo: String) =
        api.updateKpiTemplateIndicator(apiKey, kpiIndicatorNo, name, measurement, kpiAutoGenerateNo)
    override fun deleteIndicators(kpiIndicatorNos: List<String>) = api.deleteKpiIndicator(apiKey, kpiIndicatorNos)
    override fun getKpiIndicatorStatus() = api.addKpiIndicatorCheck.newValuesOnly()
    override fun getKpiIndicatorUpdateStatus() = api.updateKpiTemplateIndicatorCheck.newValuesOnly()
    override fun getKpiIndicatorDeleteStatus() = api.deleteKpiIndicatorCheck.newValuesOnly()

    override fun fetchTemplates() = api.getKpiTemplate(apiKey)
    override fun getKpiTemplates() = api.kpiTemplate
    override fun addKpiTemplate(name: String, indicators: List<String>, weights: List<String>, targets: List<String>, directlyProportionals: List<String>) =
        api.createKpiTemplate(apiKey, name, indicators, weights, targets, directlyProportionals)
    override fun updateKpiTemplate(templateNo: String, name: String, indicators: List<String>, weights: List<String>, targets: List<String>, directlyProportionals: List<String>) =
        api.updateSyncKpiTemplate(apiKey, templateNo, name, indicators, weights, targets, directlyProportionals)
    override fun deleteTemplates(templateNos: List<String>) = api.deleteKpiTemplate(apiKey, templateNos)
    override fun getKpiTemplateStatus() = api.kpiTemplateSyncCheck.newValuesOnly()
    override fun getKpiTemplateUpdateStatus() = api.updateSyncKpiTemplateCheck.newValuesOnly()
    override fun getKpiTemplateDeleteStatus() = api.kpiTemplateFuntionSyncCheck.newValuesOnly()
    override fun loadKpiTemplateIndustries() = api.getKpiTemplateIndustry(apiKey)
    override fun getKpiTemplateIndustries() = api.kpiIndustries
    override fun loadKpiTemplateFunctions(industryNo: String) = api.getKpiTemplateFunction(apiKey, industryNo)
    override fun getKpiTemplateFunctions() = api.kpiTemplateFunctions
    override fun loadKpiTemplateIndicators(functionNo: String) = api.getKpiTemplateIndicators(apiKey, functionNo)
    override fun getKpiTemplateIndicators() = api.kpiTemplateIndicators

    /**
     * Both employee filters are sent as null.
     */
    override fun loadEmployees() = api.getKpiEmployee(apiKey, null, null)
    override fun getEmployees() = api.kpiEmployees
    override fun saveKpi(name: String, periodNo: String, templateNo: String, employeeNos: List<String>, evaluatorNames: List<String>?) =
        api.createKpiList(apiKey, name, periodNo, templateNo, employeeNos, evaluatorNames)
    override fun updateKpi(kpiNo: String, name: String, periodNo: String, templateNo: String, employeeNos: List<String>, evaluatorNames: List<String>?) =
        api.updateSyncKpi(apiKey, kpiNo, name, periodNo, templateNo, employeeNos, evaluatorNames)
    override fun getStatusResponse() = api.kpiSyncCheck.newValuesOnly()
    override fun getKpiStatusResponse() = api.updateSyncKpiCheck.newValuesOnly()
    /**
     * Wraps the local savedKpi holder, not one of the source's holders.
     */
    override fun getSelectedKpiList(): LiveData<KpiList> = savedKpi.newValuesOnly()
    override fun deleteKpi(kpiNo: String) = api.deleteKpi(apiKey, kpiNo)
    override fun getDeleteKpiResult() = api.deleteKpiAssessmentCheck.newValuesOnly()
    override fun getKpi(kpiNo: String) = api.getKpiDetail(apiKey, kpiNo)
    override fun getKpiDetail() = api.kpiDetail
    /**
     * Forwards the period numbers, with the token, to deleteKpiList.
     */
    override fun loadKpiLists(periodNos: List<String>) = api.deleteKpiList(apiKey, periodNos)
    override fun getKpiLists() = api.kpiLists
    override fun insertMasterSample() = api.insertMasterSample(apiKey)
    override fun getInsertMasterSampleResult() = api.insertMasterSamples.newValuesOnly()

    override fun loadAutoGenerateValue(kpiNo: String, kpiEmployeeDetailNo: String) = api.getKpiAutoGenerateValue(apiKey, kpiNo, kpiEmployeeDetailNo)
    override fun getKpiAutoGenerateValue() = api.kpiAutoGenerateValues.newValuesOnly()
    override fun evaluate(kpiNo: String, kpiEmployeeNo: String, username: String, detailNos: List<String>, values: List<String>) =
        api.evaluateKpi(apiKey, kpiNo, kpiEmployeeNo, username, detailNos, values)
    override fun getEvaluateKpiResult() = api.evaluateKpiCheck.newValuesOnly()
    override fun getEvaluatedKpi(): LiveData<KpiList> = evaluatedKpi.newValuesOnly()

    override fun setKpiGrowthFilter(templateNo: String?, templateName: String?, periodNos: List<String>?, employeeNos: List<String>?) {
        // Replaces the whole filter; a null template or a null list stays null.
        filterState.value = KpiFilterState(templateNo, templateName, periodNos, employeeNos)
    }
    override fun clearKpiCache() {
        // Needs a filter set by setKpiGrowthFilter that contains a template number; otherwise no
        // request is made. Missing period or employee lists are sent as empty lists, so template
        // "T1" with null periods sends an empty period list.
        val filter = filterState.value ?: return
        api.getKpiStatistic(apiKey, filter.templateNo ?: return, filter.periods.orEmpty(), filter.employees.orEmpty())
    }
    override fun getUserSettingsState(): LiveData<KpiFilterState> = filterState
    override fun getStatistics() = api.kpiStatistic
    /**
     * The template and employee filters may be null and are forwarded as null.
     */
    override fun fetchKpiPerPeriod(periodNo: String, templateNos: List<String>?, employeeNos: List<String>?) =
        api.getKpiAllEmployeePerPeriod(apiKey, periodNo, templateNos, employeeNos)
    override fun getKpiEmployeeResults() = api.kpiAllEmployeePerPeriods
    override fun fetchKpiGrowth(periodNos: List<String>, templateNos: List<String>?, employeeNos: List<String>?) =
        api.getKpiAllEmployeeGrowth(apiKey, periodNos, templateNos, employeeNos)
    override fun getKpiGrowthResults() = api.kpiAllEmployeeGrowths
}
