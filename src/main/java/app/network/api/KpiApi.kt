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
 * Mixes getters with commands that return nothing. Several getters share a return type but are
 * separate streams, so results never cross between them.
 */
interface KpiApi {
    fun createKpiTemplate(
        token: String?,
        date: String?,
        kpiTemplate: String?,
        kpiIndicatorType: String?,
        massUpdate: String?
    )

    fun checkKpiTemplateStatus(): LiveData<Resource<StatusResponseKpiTemplate?>?>

    fun createKpiIndicator(
        token: String?,
        templateID: String?,
        indicator: String?,
        code: String?
    )

    fun renameKpiIndicator(
        token: String?,
        data: String?
    )

    fun deleteKpiIndicator(token: String?)

    fun createNorsaTec(
        token: String?,
        date: String?,
        norsaTec: String?,
        weight: String?
    )

    fun checkNorsaTecStatus(): LiveData<Resource<StatusResponseNorsaTec?>?>

    /**
     * getNorsaTecList and getKpiPeriods have the same type but are separate streams.
     */
    fun getNorsaTecList(): LiveData<Resource<List<NorsaTec?>?>?>
    fun renameNorsaTec(
        token: String?,
        data: String?
    )

    fun getKpiPeriods(): LiveData<Resource<List<NorsaTec?>?>?>
    fun getKpiMasterCount(): LiveData<Resource<KpiMasterCount?>?>
    /**
     * Returns nothing. The loaded count has to be read from a getter such as getKpiMasterCount.
     */
    fun loadKpiMasterCount(token: String?)
    fun getKpiTemplates(): LiveData<Resource<List<KpiTemplate?>?>?>
    fun loadKpiTemplates(token: String?)

    /**
     * getKpiIndicators and getKpiIndicatorList have the same type but are separate streams.
     */
    fun getKpiIndicators(): LiveData<Resource<List<KpiIndicator?>?>?>

    /**
     * The lists themselves are nullable here, unlike in CashFlowApi and BusinessApi, so null and
     * empty may reach the call differently.
     */
    fun createKpiList(
        token: String?,
        kpiGoals: String?,
        employee: String?,
        period: List<String?>?,
        previousWeightage: List<String?>?,
        livingGoods: List<String?>?,
        livingGoodsIndicatorWeight: List<String?>?
    )
    fun deleteKpiStatistic(token: String?)
    fun getKpiLists(): LiveData<Resource<List<KpiList?>?>?>
    fun getKpiDetail(): LiveData<Resource<KpiList?>?>
    fun checkKpiListStatus(): LiveData<Resource<StatusResponseKpi?>?>

    fun getKpiStatistics(): LiveData<Resource<List<KpiStatistic?>?>?>
    fun loadKpiStatistics(token: String?, norsaTecID: String?, employeeID: String?)
    /**
     * Amounts and dates go as two separate lists. Build them in the same order.
     */
    fun createKpiAssessment(
        token: String?,
        kpiIndicatorID: String?,
        employeeID: String?,
        kpiEvaluationID: String?,
        evaluationAmount: List<String?>?,
        evaluationDate: List<String?>?
    )

    fun deleteKpiAssessment(token: String?)

    fun updateKpiAssessment(
        token: String?,
        kpiAssessmentID: String?,
        kpiAssessmentPercentageScore: String?
    )

    fun getKpiEmployees(): LiveData<Resource<List<Employee?>?>?>
    fun deleteKpi(token: String?)

    fun getKpiAutoGenerate(): LiveData<Resource<List<KpiAutoGenerate?>?>?>

    fun getKpiTemplateIndicators(): LiveData<Resource<List<KpiTemplateIndicator?>?>?>

    fun getKpiEvaluation(): LiveData<Resource<EvaluateKpiResponse?>?>

    fun getKpiAutoGenerateValue(): LiveData<Resource<KpiAutoGenerateValue?>?>

    fun getKpiEmployeeGrowth(): LiveData<Resource<List<KpiAllEmployeeGrowth?>?>?>

    fun updateKpiName(
        token: String?,
        data: String?,
        id: String?
    )

    fun updateKpiWeight(
        token: String?,
        data: String?
    )

    fun getKpiIndicatorList(): LiveData<Resource<List<KpiIndicator?>?>?>

    fun getKpiEmployeePerPeriod(): LiveData<Resource<List<KpiAllEmployeePerPeriod?>?>?>

    fun updateKpiTemplate(
        token: String?,
        date: String?,
        kpiTemplateID: String?,
        kpiTemplate: String?,
        kpiIndicatorType: String?
    )

    fun renameKpiTemplate(
        token: String?,
        data: String?
    )

    fun deleteKpiTemplate(token: String?)
    fun updateKpiTemplateIndicator(
        token: String?,
        kpiTemplateID: String?,
        goalList: List<String?>?,
        kpiIndicatorIDList: List<String?>?
    )
    fun assignKpiEmployees(
        token: String?,
        goalList: List<String?>?
    )

    fun updateKpiEmployees(
        token: String?,
        goalList: List<String?>?
    )

    fun deleteKpiEmployee(token: String?)

    /**
     * kpiLivingGoodsIDList is a single String here but a List in assignKpiPeriods. Callers must
     * format it differently for each.
     */
    fun updateKpiIndicatorAssignments(
        token: String?,
        kpiLivingGoodsIDList: String?,
        kpiLivingGoodsPeriod: String?,
        indicatorWeight: String?,
        livingGoodsIDList: List<String?>?,
        employeeList: List<String?>?
    )

    /**
     * Four lists are passed side by side beside a single code string.
     */
    fun updateKpiTemplateAssignments(
        token: String?,
        code: String?,
        kpiStatusID: List<String?>?,
        kpiListIDs: List<String?>?,
        norsaTecIDs: List<String?>?,
        previousIndicatorWeight: List<String?>?
    )

    fun assignKpiPeriods(
        token: String?,
        kpiLivingGoodsIDList: List<String?>?,
        norsaTec: List<String?>?,
        indicatorWeight: List<String?>?
    )

    /**
     * type is a list beside kpiListIDs, not one value for the whole call.
     */
    fun assignKpiTemplate(
        token: String?,
        kpiTemplateID: String?,
        kpiListIDs: List<String?>?,
        type: List<String?>?
    )

    fun updateKpiList(
        token: String?,
        template: String?,
        kpiTypeID: String?,
        kpiTemplate: String?,
        kpiEvaluationID: String?,
        evaluationAmount: List<String?>?,
        evaluationDate: List<String?>?
    )

    fun getKpiTemplateFunctions(): LiveData<Resource<List<KpiTemplateFunction?>?>?>

    fun getKpiTemplateIndustries(): LiveData<Resource<List<KpiTemplateIndustry?>?>?>

    /**
     * These sync, state and update getters differ only by name within each return type. Observe
     * the exact one fed by the call being made.
     */
    fun checkNorsaTecSync(): LiveData<Resource<StatusResponseNorsaTec?>?>

    fun checkKpiTemplateSync(): LiveData<Resource<StatusResponseKpiTemplate?>?>

    fun checkKpiIndicatorSync(): LiveData<Resource<StatusResponseKpiIndicator?>?>

    fun checkNorsaTecUpdate(): LiveData<Resource<StatusResponseNorsaTec?>?>

    fun checkKpiTemplateState(): LiveData<Resource<StatusResponseKpiTemplate?>?>

    fun checkKpiIndicatorUpdate(): LiveData<Resource<StatusResponseKpiIndicator?>?>

    fun checkKpiIndicatorState(): LiveData<Resource<StatusResponseKpiIndicator?>?>

    fun checkKpiIndicatorStatus(): LiveData<Resource<StatusResponseKpiIndicator?>?>

    fun checkKpiStatus(): LiveData<Resource<StatusResponse?>?>

    fun checkKpiSyncStatus(): LiveData<Resource<StatusResponse?>?>

    fun checkKpiState(): LiveData<Resource<StatusResponse?>?>

    /**
     * addKpiEmployees and updateKpiAssign have identical signatures. The method chosen decides the
     * operation.
     */
    fun addKpiEmployees(
        token: String?,
        employeeIDList: List<String?>?
    )

    fun updateKpiAssign(
        token: String?,
        employeeIDList: List<String?>?
    )
}
