/*
 * Acts as the CRM lead repository that screens read from. It forwards each request to a
 * LeadDataSource along with the token stored in Preferences, and it republishes each of the
 * source's LiveData streams through holders of its own. At construction the init block subscribes
 * to every source stream with observeForever. Each observer copies the incoming Resource into one
 * holder, and many of them then call clearLeadCache on success, which asks the source to reload
 * the full CRM data. The CRM data observer rebuilds currentLeadList, reapplies the current lead
 * filter and fills LeadIndustryStore. setLeadFilter then narrows that cached list on the device
 * and recounts the leads per status.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.LeadDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import app.state.LeadIndustryStore
import app.core.ui.ResultEventLiveData
import app.core.ui.ResultLiveData
import app.ui.model.FilterLeadRequest
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.CrmData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadDeals
import co.evnero.bosscompany.data.response.LeadHandoverHistory
import co.evnero.bosscompany.data.response.LeadIndustry
import co.evnero.bosscompany.data.response.LeadIndustryStatistic
import co.evnero.bosscompany.data.response.LeadList
import co.evnero.bosscompany.data.response.LeadNotes
import co.evnero.bosscompany.data.response.LeadSourceStatistic
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.data.response.LeadStatusCount
import co.evnero.bosscompany.data.response.LeadStatusHistory
import co.evnero.bosscompany.data.response.LeadStatusStatistic
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.data.response.LeadsCreatedStatistic
import co.evnero.bosscompany.data.response.LeadsGrowthStatistic
import co.evnero.bosscompany.data.response.StatusResponse
import java.util.Calendar

/**
 * homeModel is used only inside init to follow home data and is not kept as a property, unlike the
 * other three constructor arguments.
 */
class CrmViewModel(
    val crmDataSource: LeadDataSource,
    val localStorage: Preferences,
    homeModel: HomeDataState,
    val crmModel: LeadIndustryStore
) : LeadRepository {

    /**
     * Written only by the getCrmData observer in init, and on every response, failed ones
     * included; crmData and crmDataValue both read from it.
     */
    val crmDataResult = ResultLiveData<Resource<CrmData>>()
    /**
     * The filter last passed to setLeadFilter, or null for no filtering. It is reapplied each time
     * a new lead list is cached, so a chosen filter survives reloads.
     */
    var currentLeadFilter: FilterLeadRequest? = null
    /**
     * Most holders below are written by exactly one observer in init and handed out by one
     * override. Their names need not match the stream they carry: for example, deleteResult
     * receives getLeadNoteStatus results and noteResult receives getLeadRestoreStatus results.
     */
    val leadStatusResult = ResultLiveData<Resource<List<LeadStatus>>>()
    val updateResult = ResultLiveData<Resource<StatusResponse>>()
    val createResult = ResultLiveData<Resource<StatusResponse>>()
    val deleteResult = ResultLiveData<Resource<StatusResponse>>()
    val assignResult = ResultLiveData<Resource<StatusResponse>>()
    val noteResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written both by the search-results observer and by setLeadFilter. After a successful search,
     * the raw list is therefore replaced by its filtered form within the same update.
     */
    val leadListResult = ResultLiveData<Resource<LeadList>>()
    val dealResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Receives the same getLeadList results as syncedLeadListResult, but through the event
     * wrapper. getLeadList returns this holder and getSyncedLeadList returns the plain one.
     */
    val filteredLeadListResult = ResultEventLiveData<Resource<LeadList>>()
    /**
     * The unfiltered list that setLeadFilter works from. It is replaced by each successful CRM
     * data or search result and stays null until the first one arrives.
     */
    var currentLeadList: LeadList? = null
    val syncedLeadListResult = ResultLiveData<Resource<LeadList>>()
    val statusDeleteResult = ResultLiveData<Resource<StatusResponse>>()
    val employeeResult = ResultLiveData<Resource<List<Employee>>>()
    val statusHistoryResult = ResultLiveData<Resource<List<LeadStatusHistory>>>()
    val handoverHistoryResult = ResultLiveData<Resource<List<LeadHandoverHistory>>>()
    val leadNotesResult = ResultLiveData<Resource<List<LeadNotes>>>()
    val statusChangeResult = ResultLiveData<Resource<StatusResponse>>()
    val sourceResult = ResultLiveData<Resource<StatusResponse>>()
    val sourceTypeResult = ResultLiveData<Resource<StatusResponse>>()
    val dealsResult = ResultLiveData<Resource<List<LeadDeals>>>()
    val companyResult = ResultLiveData<Resource<StatusResponse>>()
    val industryResult = ResultLiveData<Resource<StatusResponse>>()
    val dealUpdateResult = ResultLiveData<Resource<StatusResponse>>()
    val companyDeleteResult = ResultLiveData<Resource<StatusResponse>>()
    val statusUpdateResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * This holder and leadStatusSummaryResult both receive every getLeadAssignStatus result. Only
     * this one uses the event wrapper.
     */
    val leadStatusCountResult = ResultEventLiveData<Resource<StatusResponse>>()
    val leadStatusSummaryResult = ResultLiveData<Resource<StatusResponse>>()
    val leadCompaniesResult = ResultLiveData<Resource<List<LeadCompany>>>()
    val leadCompanyListResult = ResultLiveData<Resource<List<LeadCompany>>>()
    val leadStatusRemoveResult = ResultLiveData<Resource<StatusResponse>>()
    val leadCompanyAddResult = ResultLiveData<Resource<StatusResponse>>()
    val leadCreatedResult = ResultLiveData<Resource<StatusResponse>>()
    val createdStatisticResult = ResultLiveData<Resource<LeadsCreatedStatistic>>()
    val growthStatisticResult = ResultLiveData<Resource<LeadsGrowthStatistic>>()
    val sourceStatisticResult = ResultLiveData<Resource<List<LeadSourceStatistic>>>()
    val statusStatisticResult = ResultLiveData<Resource<List<LeadStatusStatistic>>>()
    val industryStatisticResult = ResultLiveData<Resource<List<LeadIndustryStatistic>>>()
    val createdStatisticRangeResult = ResultLiveData<Resource<LeadsCreatedStatistic>>()
    val statisticDetailsResult = ResultLiveData<Resource<List<LeadStatisticDetails>>>()
    val statusStatisticRangeResult = ResultLiveData<Resource<List<LeadStatusStatistic>>>()
    /**
     * The latest value from HomeDataState, which may be null; it backs the homeData property.
     */
    var currentHomeData: HomeData? = null

    /**
     * The subscriptions have no lifecycle owner, so they stay registered for as long as the data
     * source's LiveData objects hold them. Each handler runs inside try/catch and only prints
     * exceptions. A throw, for example from setLeadFilter, therefore ends that one update at the
     * point of failure, and later updates still arrive.
     */
    init {
        crmDataSource.getCrmData().observeForever { result ->
            try {
                crmDataResult.value = result
                // A null error message counts as success. A failed response still reaches
                // crmDataResult but leaves currentLeadList, the filter view and the store
                // untouched.
                if (result.getErrorMessage() == null) {
                    // currentLeadList must be set before setLeadFilter runs, because the filter
                    // reads it. Each of the three parts is null when the response has no data.
                    currentLeadList = LeadList(
                        result.data?.leadList,
                        result.data?.leadStatus,
                        result.data?.leadStatusCount
                    )
                    setLeadFilter(currentLeadFilter)
                    // The store gets a separate LeadList object built from the same three list
                    // references, not the currentLeadList instance itself.
                    crmModel.setLeadList(
                        LeadList(
                            result.data?.leadList,
                            result.data?.leadStatus,
                            result.data?.leadStatusCount
                        )
                    )
                    crmModel.setLeadIndustries(result.data?.leadIndustry)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatuses().observeForever { result ->
            try {
                leadStatusResult.value = result
                if (result.getErrorMessage() == null) {
                    // A successful status load starts a full CRM reload through clearLeadCache.
                    // The reloaded data comes back through the getCrmData observer above.
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatusUpdate().observeForever { result ->
            try {
                updateResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadTransferStatus().observeForever { result ->
            try {
                createResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadNoteStatus().observeForever { result ->
            try {
                deleteResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadSyncStatus().observeForever { result ->
            try {
                assignResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadRestoreStatus().observeForever { result ->
            try {
                noteResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadSearchResults().observeForever { result ->
            try {
                leadListResult.value = result
                if (result.getErrorMessage() == null) {
                    // The search result becomes the working list and is filtered at once. The
                    // clearLeadCache call that follows reloads the CRM data, and its observer
                    // later swaps currentLeadList for the CRM data's own list.
                    currentLeadList = result.data
                    setLeadFilter(currentLeadFilter)
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadDeleteStatus().observeForever { result ->
            try {
                dealResult.value = result
                // A successful delete status also starts the full CRM reload, as does a successful
                // update status below.
                if (result.getErrorMessage() == null) {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadList().observeForever { result ->
            try {
                // Both holders get the same result, and each success requests the lead companies
                // again through loadLeadCompanies.
                filteredLeadListResult.value = result
                syncedLeadListResult.value = result
                if (result.getErrorMessage() == null) {
                    loadLeadCompanies()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadUpdateStatus().observeForever { result ->
            try {
                statusDeleteResult.value = result
                if (result.getErrorMessage() == null) {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatusHistory().observeForever { result ->
            try {
                statusHistoryResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadHandoverHistory().observeForever { result ->
            try {
                handoverHistoryResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadNotes().observeForever { result ->
            try {
                leadNotesResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatusChange().observeForever { result ->
            try {
                statusChangeResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadReopenStatus().observeForever { result ->
            try {
                sourceResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadCreateStatus().observeForever { result ->
            try {
                sourceTypeResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadDeals().observeForever { result ->
            try {
                dealsResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadHandoverStatus().observeForever { result ->
            try {
                companyResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadCloseStatus().observeForever { result ->
            try {
                industryResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadMergeStatus().observeForever { result ->
            try {
                dealUpdateResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reload after success or when the server reports an empty error
        crmDataSource.getLeadExportStatus().observeForever { result ->
            try {
                companyDeleteResult.value = result
                // The reload also runs when an error message is present but the body's error field
                // equals the empty string. A null body, or any other error text, skips the reload.
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadUnlinkStatus().observeForever { result ->
            try {
                statusUpdateResult.value = result
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadAssignStatus().observeForever { result ->
            try {
                leadStatusCountResult.value = result
                leadStatusSummaryResult.value = result
                // The same reload condition as the export observer applies here and in the change,
                // convert and add observers below. Both holders are set before the reload is
                // requested.
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadCompanies().observeForever { result ->
            try {
                leadCompaniesResult.value = result
                // Both company-list observers reload only on a clean success, unlike the observers
                // that also accept an empty error field.
                if (result.getErrorMessage() == null) {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadCompanyList().observeForever { result ->
            try {
                leadCompanyListResult.value = result
                if (result.getErrorMessage() == null) {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadChangeStatus().observeForever { result ->
            try {
                leadStatusRemoveResult.value = result
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadConvertStatus().observeForever { result ->
            try {
                leadCompanyAddResult.value = result
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadAddStatus().observeForever { result ->
            try {
                leadCreatedResult.value = result
                if (result.getErrorMessage() == null || result.data?.error == "") {
                    clearLeadCache()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // From here to the end of init, the observers only republish their results and never start
        // a reload.
        crmDataSource.getLeadsCreatedSummary().observeForever { result ->
            try {
                createdStatisticResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadsGrowthStatistic().observeForever { result ->
            try {
                growthStatisticResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadSourceStatistics().observeForever { result ->
            try {
                sourceStatisticResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatusStatistics().observeForever { result ->
            try {
                statusStatisticResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadIndustryStatistics().observeForever { result ->
            try {
                industryStatisticResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadsCreatedStatisticRange().observeForever { result ->
            try {
                createdStatisticRangeResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        crmDataSource.getLeadStatisticDetails()
            .observeForever { result ->
                try {
                    statisticDetailsResult.value = result
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        crmDataSource.getLeadStatusBreakdown().observeForever { result ->
            try {
                statusStatisticRangeResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Employee observer
        crmDataSource.getEmployees().observeForever { result ->
            try {
                employeeResult.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Home data observer
        homeModel.getHomeLiveData().observeForever { result: HomeData? ->
            try {
                // Null values are stored as well, so homeData always mirrors the last value
                // HomeDataState emitted.
                currentHomeData = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Exposes crmDataResult under the read-only LiveData type.
     */
    override val crmData: LiveData<Resource<CrmData>>
        get() = crmDataResult

    /**
     * Returns the event-wrapped copy of the assign results; getLeadAssignResult returns the plain
     * copy of the same results.
     */
    override fun getLeadAssignStatus(): LiveData<Resource<StatusResponse>> {
        return leadStatusCountResult
    }

    override fun getLeadAssignResult(): LiveData<Resource<StatusResponse>> {
        return leadStatusSummaryResult
    }

    /**
     * dealResult carries the delete-status stream, and successful results on that stream trigger a
     * CRM reload in init.
     */
    override fun getLeadDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return dealResult
    }

    override fun getLeadStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>> {
        return statisticDetailsResult
    }

    override fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>> {
        return statusDeleteResult
    }

    /**
     * The plain twin of the holder returned by getLeadList; both receive the same results.
     */
    override fun getSyncedLeadList(): LiveData<Resource<LeadList>> {
        return syncedLeadListResult
    }

    override fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>> {
        return leadStatusResult
    }

    override fun getLeadConvertStatus(): LiveData<Resource<StatusResponse>> {
        return leadCompanyAddResult
    }

    override fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>> {
        return dealsResult
    }

    override fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>> {
        return leadCompaniesResult
    }

    override fun getLeadNoteStatus(): LiveData<Resource<StatusResponse>> {
        return deleteResult
    }

    override fun getLeadsCreatedStatisticRange(): LiveData<Resource<LeadsCreatedStatistic>> {
        return createdStatisticRangeResult
    }

    override fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>> {
        return handoverHistoryResult
    }

    override fun getLeadHandoverStatus(): LiveData<Resource<StatusResponse>> {
        return companyResult
    }

    override fun getLeadStatusUpdate(): LiveData<Resource<StatusResponse>> {
        return updateResult
    }

    override fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>> {
        return statusHistoryResult
    }

    override fun getLeadCreateStatus(): LiveData<Resource<StatusResponse>> {
        return sourceTypeResult
    }

    override fun getLeadStatusChange(): LiveData<Resource<StatusResponse>> {
        return statusChangeResult
    }

    override fun getLeadRestoreStatus(): LiveData<Resource<StatusResponse>> {
        return noteResult
    }

    override fun getLeadUnlinkStatus(): LiveData<Resource<StatusResponse>> {
        return statusUpdateResult
    }

    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employeeResult
    }

    override fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>> {
        return industryStatisticResult
    }

    override fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>> {
        return leadNotesResult
    }

    override fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>> {
        return statusStatisticResult
    }

    override fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>> {
        return growthStatisticResult
    }

    override fun getLeadAddStatus(): LiveData<Resource<StatusResponse>> {
        return leadCreatedResult
    }

    override fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>> {
        return createResult
    }

    override fun getLeadChangeStatus(): LiveData<Resource<StatusResponse>> {
        return leadStatusRemoveResult
    }

    override fun getLeadStatusBreakdown(): LiveData<Resource<List<LeadStatusStatistic>>> {
        return statusStatisticRangeResult
    }

    override fun getLeadMergeStatus(): LiveData<Resource<StatusResponse>> {
        return dealUpdateResult
    }

    override fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>> {
        return leadCompanyListResult
    }

    override fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>> {
        return sourceStatisticResult
    }

    /**
     * Returns the event-wrapped holder. Successful results on it also start loadLeadCompanies in
     * init.
     */
    override fun getLeadList(): LiveData<Resource<LeadList>> {
        return filteredLeadListResult
    }

    override fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>> {
        return assignResult
    }

    override fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic>> {
        return createdStatisticResult
    }

    override fun getLeadCloseStatus(): LiveData<Resource<StatusResponse>> {
        return industryResult
    }

    override fun getLeadReopenStatus(): LiveData<Resource<StatusResponse>> {
        return sourceResult
    }

    /**
     * Returns leadListResult, which holds filtered data whenever setLeadFilter has run after the
     * last raw search result.
     */
    override fun getLeadSearchResults(): LiveData<Resource<LeadList>> {
        return leadListResult
    }

    override fun getLeadExportStatus(): LiveData<Resource<StatusResponse>> {
        return companyDeleteResult
    }

    /**
     * Like every forwarding method below, this does nothing when Preferences holds no token. It
     * returns nothing, so any result has to come through the data source streams observed in init.
     */
    override fun loadLeadCompanies() {
        if (token != null) {
            crmDataSource.loadLeadCompanies(token!!)
        }
    }

    /**
     * Forwards to the data source's getLeads call with the token.
     */
    override fun loadLeadCompanyList() {
        if (token != null) {
            crmDataSource.getLeads(token!!)
        }
    }

    /**
     * Passes null as the second argument, whereas clearLeadSelection passes the stored company's
     * userName there.
     */
    override fun loadEmployees() {
        if (token != null) {
            crmDataSource.loadEmployees(token!!, null)
        }
    }

    override fun insertDefaultLeadStatus() {
        if (token != null) {
            crmDataSource.insertDefaultLeadStatus(token!!)
        }
    }

    override fun loadLeadStatuses() {
        if (token != null) {
            crmDataSource.loadLeadStatuses(token!!)
        }
    }

    /**
     * True only when the stored user role equals the empty string; any other role, or null, gives
     * false.
     */
    override fun isLeadSelectionEnabled(): Boolean {
        return localStorage.userRole == ""
    }

    /**
     * Reads whatever was published last, including failed responses. After an error it returns
     * that response's data, possibly null, rather than the last good set.
     */
    override val crmDataValue: CrmData?
        get() {
            val result = crmDataResult.value
            return result?.data
        }
    override val homeData: HomeData?
        get() = currentHomeData
    override val company: Company?
        get() = companyProfile
    /**
     * Read from Preferences on each access instead of being cached, so a token saved after
     * construction is picked up by the next call.
     */
    val token: String?
        get() = localStorage.token

    /**
     * Clears no local state itself. It requests a full CRM data reload with the token and the
     * fixed argument "1"; the new data reaches the getCrmData observer, which rebuilds
     * currentLeadList and reapplies the filter.
     */
    override fun clearLeadCache() {
        if (token != null) {
            crmDataSource.loadCrmData(token!!, "1")
        }
    }

    /**
     * Runs only when both a token and a stored company exist. It loads employees for the company's
     * userName instead of the null that loadEmployees passes.
     */
    override fun clearLeadSelection() {
        if (token != null && companyProfile != null) {
            val company = companyProfile
            crmDataSource.loadEmployees(token, company?.userName)
        }
    }

    /**
     * Read from Preferences on each access; it also backs the company override.
     */
    val companyProfile: Company?
        get() = localStorage.company

    /**
     * Writes the same introCrm preference that isLeadFeatureEnabled reads back.
     */
    override fun setLeadAutoRefresh(enabled: Boolean) {
        localStorage.introCrm = enabled
    }

    override val isLeadFeatureEnabled: Boolean?
        get() = localStorage.introCrm

    /**
     * Comes from LeadIndustryStore, which the CRM data observer refills on each successful load.
     */
    override val leadIndustries: List<LeadIndustry>?
        get() = crmModel.getLeadIndustries()

    override val leadFilter: FilterLeadRequest?
        get() = currentLeadFilter

    /**
     * Filters currentLeadList on the device and publishes the result on leadListResult; no request
     * is sent. A lead is kept only if its employee, source and company numbers each appear in the
     * filter's lists and its date falls in the range. The status counts are then rebuilt from the
     * kept leads only.
     */
    override fun setLeadFilter(filter: FilterLeadRequest?) {
        currentLeadFilter = filter
        if (filter == null) {
            // With no filter, currentLeadList is published unchanged, or null if nothing is cached
            // yet, and the counting below is skipped.
            leadListResult.setValue(Resource(currentLeadList))
            return
        }
        val filteredLeads: MutableList<Leads> = ArrayList()
        val leads = currentLeadList?.leads
        if (leads != null) {
            for (lead in leads) {
                // employeeNos, leadSourceNos and leadCompanyNos must be non-null whenever a filter
                // is given, and an empty list excludes every lead. A null list throws, which the
                // init observers catch and print.
                if (filter.employeeNos!!.contains(lead.employeeNo)) {
                    if (filter.leadSourceNos!!.contains(lead.leadSourceNo)) {
                        if (filter.leadCompanyNos!!.contains(lead.leadCompanyNo)) {
                            // The lead date falls back to createdOn when leadDate is null. A lead
                            // with neither value passes the date check.
                            val leadDate =
                                if (lead.leadDate != null) lead.leadDate else lead.createdOn
                            val from = filter.fromDate
                            val to = filter.toDate
                            var matchesDate = true
                            // Dates begin with yyyy-MM-dd
                            if (leadDate != null && from != null && to != null) {
                                // The date test applies only when the filter has both ends; if
                                // either end is null, every lead passes. Only year, month and day
                                // are read, at fixed character positions, so shorter strings make
                                // substring throw.
                                val leadCal = Calendar.getInstance()
                                leadCal[Calendar.YEAR] = leadDate.substring(0, 4).toInt()
                                // Calendar months count from zero, so the parsed month is lowered
                                // by one: "01" becomes 0.
                                leadCal[Calendar.MONTH] = leadDate.substring(5, 7).toInt() - 1
                                leadCal[Calendar.DAY_OF_MONTH] = leadDate.substring(8, 10).toInt()
                                // fromCal and toCal start as clones of leadCal, so their
                                // time-of-day fields match it exactly and the comparison depends
                                // only on the date.
                                val fromCal = leadCal.clone() as Calendar
                                fromCal[Calendar.YEAR] = from.substring(0, 4).toInt()
                                fromCal[Calendar.MONTH] = from.substring(5, 7).toInt() - 1
                                fromCal[Calendar.DAY_OF_MONTH] =
                                    from.substring(8, 10).toInt()
                                val toCal = leadCal.clone() as Calendar
                                toCal[Calendar.YEAR] = to.substring(0, 4).toInt()
                                toCal[Calendar.MONTH] = to.substring(5, 7).toInt() - 1
                                toCal[Calendar.DAY_OF_MONTH] =
                                    to.substring(8, 10).toInt()
                                // Both ends are inclusive. If from and to are both the lead's own
                                // day, all three calendars hold the same millis and the lead is
                                // kept.
                                matchesDate =
                                    leadCal.timeInMillis >= fromCal.timeInMillis && leadCal.timeInMillis <= toCal.timeInMillis
                            }
                            if (matchesDate) {
                                filteredLeads.add(lead)
                            }
                        }
                    }
                }
            }
        }
        // A count is built for each known status, so a status with no kept lead still gets "0",
        // and a lead whose status is missing from leadStatus is counted nowhere. Example: kept
        // leads with statuses A, A and B, against statuses A, B and C, give "2", "1" and "0".
        val filteredStatusCounts: MutableList<LeadStatusCount> = ArrayList()
        val leadStatuses = currentLeadList?.leadStatus
        if (leadStatuses != null) {
            for (status in leadStatuses) {
                var count = 0
                for (lead in filteredLeads) {
                    if (status.leadStatusNo == lead.leadStatusNo) {
                        count++
                    }
                }
                filteredStatusCounts.add(
                    LeadStatusCount(
                        status.leadStatusNo,
                        count.toString()
                    )
                )
            }
        }
        // The published list keeps the full status list but pairs it with the recounted figures,
        // replacing whatever leadListResult held before.
        leadListResult.setValue(
            Resource<LeadList>(
                LeadList(
                    filteredLeads, currentLeadList?.leadStatus,
                    filteredStatusCounts
                )
            )
        )
    }

    /**
     * Passes all four values on unchanged to editLeadNote; nothing is checked here.
     */
    override fun updateLeadNote(leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String) {
        if (token != null) {
            crmDataSource.editLeadNote(token!!, leadNo, leadNoteNo, noteContent, noteDate)
        }
    }

    /**
     * fromDate and toDate are forwarded as given. Unlike in setLeadFilter, no date is parsed in
     * this or the other statistic loaders.
     */
    override fun loadLeadsCreatedStatistic(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadsCreatedStatistic(token!!, fromDate, toDate)
        }
    }

    override fun deleteLeadCompany(leadCompanyNo: String) {
        if (token != null) {
            crmDataSource.deleteLeadCompany(token!!, leadCompanyNo)
        }
    }

    override fun loadLeadStatusHistory(leadNo: String) {
        if (token != null) {
            crmDataSource.loadLeadStatusHistory(token!!, leadNo)
        }
    }

    /**
     * Forwards the given status numbers to setLeadTags under the token; an empty list is forwarded
     * as well.
     */
    override fun setLeadIds(leadStatusNo: List<String>) {
        if (token != null) {
            crmDataSource.setLeadTags(token!!, leadStatusNo)
        }
    }

    /**
     * Forwards every field to editLead in the same order, with nullable fields passed on as null.
     * Unlike createLead, it takes leadNo and takes neither leadStatusNo nor employeeNo.
     */
    override fun updateLead(
        leadNo: String,
        leadSourceNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        position: String?,
        department: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        website: String?,
        address: String?,
        city: String?,
        province: String?,
        postalCode: String?,
        country: String?,
        leadIndustryNo: String?,
        birthDate: String?,
        facebook: String?,
        twitter: String?,
        linkedIn: String?,
        instagram: String?,
        description: String?,
        rating: String?,
        remark: String?,
        leadDate: String
    ) {
        if (token != null) {
            crmDataSource.editLead(
                token!!, leadNo, leadSourceNo, leadCompanyNo, leadName, title, isMale,
                position, department, phone, mobile, fax, email, website, address, city,
                province, postalCode, country, leadIndustryNo, birthDate, facebook, twitter,
                linkedIn, instagram, description, rating, remark, leadDate
            )
        }
    }

    override fun loadLeadsGrowthStatistic(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadsGrowthStatistic(token!!, fromDate, toDate)
        }
    }

    override fun loadLeadHandoverHistory(leadNo: String) {
        if (token != null) {
            crmDataSource.loadLeadHandoverHistory(token!!, leadNo)
        }
    }

    /**
     * remark is optional and goes to the data source as null when absent.
     */
    override fun handoverLead(leadNo: String, employeeNo: String, handoverDate: String, remark: String?) {
        if (token != null) {
            crmDataSource.handoverLead(token!!, leadNo, employeeNo, handoverDate, remark)
        }
    }

    override fun addLeadNote(leadNo: String, noteContent: String, noteDate: String) {
        if (token != null) {
            crmDataSource.addLeadNote(token!!, leadNo, noteContent, noteDate)
        }
    }

    override fun loadLeadNotes(leadNo: String) {
        if (token != null) {
            crmDataSource.loadLeadNotes(token!!, leadNo)
        }
    }

    override fun loadLeadSourceStatistics(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadSourceStatistics(token!!, fromDate, toDate)
        }
    }

    override fun loadLeadDeals(leadNo: String) {
        if (token != null) {
            crmDataSource.loadLeadDeals(token!!, leadNo)
        }
    }

    override fun loadLeadCompanyDetails(leadCompanyNo: String) {
        if (token != null) {
            crmDataSource.loadLeadCompanyDetails(token!!, leadCompanyNo)
        }
    }

    /**
     * Only leadCompanyName is required. All other fields go to addLeadCompany in order, nulls
     * included.
     */
    override fun createLeadCompany(
        leadCompanyName: String,
        leadIndustryNo: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        website: String?,
        address: String?,
        city: String?,
        province: String?,
        postalCode: String?,
        country: String?,
        contactName: String?,
        contactPhone: String?,
        contactEmail: String?,
        employeeCount: String?,
        annualRevenue: String?,
        facebook: String?,
        twitter: String?,
        linkedIn: String?,
        instagram: String?,
        description: String?,
        remark: String?
    ) {
        if (token != null) {
            crmDataSource.addLeadCompany(
                token!!, leadCompanyName, leadIndustryNo, phone, mobile, fax, email, website,
                address, city, province, postalCode, country, contactName, contactPhone,
                contactEmail, employeeCount, annualRevenue, facebook, twitter, linkedIn,
                instagram, description, remark
            )
        }
    }

    override fun loadLeadStatusStatistics(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadStatusStatistics(token!!, fromDate, toDate)
        }
    }

    /**
     * dealAmount is a String and is passed on without any parsing.
     */
    override fun updateLeadDeal(
        leadNo: String,
        dealNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remark: String?
    ) {
        if (token != null) {
            crmDataSource.editLeadDeal(token!!, leadNo, dealNo, dealName, dealDate, dealAmount, remark)
        }
    }

    /**
     * The new status is sent to the data source. The local list only changes once a later response
     * arrives through one of the init observers.
     */
    override fun changeLeadStatus(leadNo: String, leadStatusNo: String, statusDate: String, remark: String?) {
        if (token != null) {
            crmDataSource.changeLeadStatus(token!!, leadNo, leadStatusNo, statusDate, remark)
        }
    }

    override fun deleteLead(leadNo: String) {
        if (token != null) {
            crmDataSource.deleteLead(token!!, leadNo)
        }
    }

    override fun deleteLeadStatus(leadStatusNo: String) {
        if (token != null) {
            crmDataSource.deleteLeadStatus(token!!, leadStatusNo)
        }
    }

    /**
     * hexColor is forwarded as given; its format is not checked in this class.
     */
    override fun addLeadStatus(leadStatusName: String, hexColor: String) {
        if (token != null) {
            crmDataSource.addLeadStatus(token!!, leadStatusName, hexColor)
        }
    }

    override fun loadLeadIndustryStatistics(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadIndustryStatistics(token!!, fromDate, toDate)
        }
    }

    override fun addLeadDeal(
        leadNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        remark: String?
    ) {
        if (token != null) {
            crmDataSource.addLeadDeal(token!!, leadNo, dealName, dealDate, dealAmount, remark)
        }
    }

    /**
     * Forwards to removeLeadDeal with both the lead number and the deal number.
     */
    override fun deleteLeadDeal(leadNo: String, dealNo: String) {
        if (token != null) {
            crmDataSource.removeLeadDeal(token!!, leadNo, dealNo)
        }
    }

    override fun loadLeadsCreatedStatisticRange(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadsCreatedStatisticRange(token!!, fromDate, toDate)
        }
    }

    /**
     * Takes the same fields as createLeadCompany with leadCompanyNo added first, and forwards them
     * to editLeadCompany.
     */
    override fun updateLeadCompany(
        leadCompanyNo: String,
        leadCompanyName: String,
        leadIndustryNo: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        website: String?,
        address: String?,
        city: String?,
        province: String?,
        postalCode: String?,
        country: String?,
        contactName: String?,
        contactPhone: String?,
        contactEmail: String?,
        employeeCount: String?,
        annualRevenue: String?,
        facebook: String?,
        twitter: String?,
        linkedIn: String?,
        instagram: String?,
        description: String?,
        remark: String?
    ) {
        if (token != null) {
            crmDataSource.editLeadCompany(
                token!!, leadCompanyNo, leadCompanyName, leadIndustryNo, phone, mobile, fax,
                email, website, address, city, province, postalCode, country, contactName,
                contactPhone, contactEmail, employeeCount, annualRevenue, facebook, twitter,
                linkedIn, instagram, description, remark
            )
        }
    }

    override fun updateLeadStatus(leadStatusNo: String, leadStatusName: String, hexColor: String) {
        if (token != null) {
            crmDataSource.editLeadStatus(token!!, leadStatusNo, leadStatusName, hexColor)
        }
    }

    /**
     * Compared with updateLead, it takes leadStatusNo and employeeNo and no leadNo, and forwards
     * everything to addLead in order.
     */
    override fun createLead(
        leadStatusNo: String,
        leadSourceNo: String,
        employeeNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        position: String?,
        department: String?,
        phone: String?,
        mobile: String?,
        fax: String?,
        email: String?,
        website: String?,
        address: String?,
        city: String?,
        province: String?,
        postalCode: String?,
        country: String?,
        leadIndustryNo: String?,
        birthDate: String?,
        facebook: String?,
        twitter: String?,
        linkedIn: String?,
        instagram: String?,
        description: String?,
        rating: String?,
        remark: String?,
        leadDate: String
    ) {
        if (token != null) {
            crmDataSource.addLead(
                token!!, leadStatusNo, leadSourceNo, employeeNo, leadCompanyNo, leadName, title,
                isMale, position, department, phone, mobile, fax, email, website, address, city,
                province, postalCode, country, leadIndustryNo, birthDate, facebook, twitter,
                linkedIn, instagram, description, rating, remark, leadDate
            )
        }
    }

    /**
     * Forwards only the lead number, with nothing else attached.
     */
    override fun closeLead(leadNo: String) {
        if (token != null) {
            crmDataSource.closeLead(token!!, leadNo)
        }
    }

    override fun loadLeadStatisticDetails(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadStatisticDetails(token!!, fromDate, toDate)
        }
    }

    override fun deleteLeadNote(leadNo: String, leadNoteNo: String) {
        if (token != null) {
            crmDataSource.deleteLeadNote(token!!, leadNo, leadNoteNo)
        }
    }

    /**
     * Like the other range loaders, it passes fromDate and toDate through unchanged and does
     * nothing without a token.
     */
    override fun loadLeadStatusBreakdown(fromDate: String, toDate: String) {
        if (token != null) {
            crmDataSource.loadLeadStatusBreakdown(token!!, fromDate, toDate)
        }
    }
}
