package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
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
import co.evnero.bosscompany.data.response.LeadStatusHistory
import co.evnero.bosscompany.data.response.LeadStatusStatistic
import co.evnero.bosscompany.data.response.LeadsCreatedStatistic
import co.evnero.bosscompany.data.response.LeadsGrowthStatistic
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * Lead contract. Reads are plain LiveData, not ResultLiveData as in the cash flow contract.
 * Commands return Unit and report through the status streams below.
 */
interface LeadRepository {
    fun getLeadList(): LiveData<Resource<LeadList>>
    fun getFilteredLeadList(): LiveData<Resource<LeadList>>
    fun getLeadSearchResult(): LiveData<Resource<LeadList>>
    fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>>
    fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>>
    fun getLeadStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>>
    fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>>
    fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>>
    fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>>
    fun getLeadsCreatedStatistic(): LiveData<Resource<LeadsCreatedStatistic>>
    /**
     * The only stream whose payload type is nullable, so a Resource may arrive holding no
     * statistic.
     */
    fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic?>>
    fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>>
    fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>>
    fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>>
    fun getLeadStatusSummary(): LiveData<Resource<List<LeadStatusStatistic>>>
    fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>>
    fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>>
    fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>>
    fun getLeadEmployees(): LiveData<Resource<List<Employee>>>
    fun getCrmData(): LiveData<Resource<CrmData>>

    /**
     * One status stream per write kind. Observe the one that matches the call you made, or you
     * will miss its result.
     */
    fun getLeadCreateStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadCompanyStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadConvertStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadFollowUpStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadNoteStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadAttachmentStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadImportStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadExportStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadMergeStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadArchiveStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadRestoreStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadDraftStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadPromoteStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadLinkStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadUnlinkStatus(): LiveData<Resource<StatusResponse>>

    fun selectLead(id: String)
    fun selectLeadIndustry(industryId: String)
    /**
     * Synchronous and non-null. An empty list is the only way to say there are no industries.
     */
    fun getLeadIndustries(): List<LeadIndustry>
    fun updateLeadSource(source: String, id: String)
    fun setLeadFilter(leadFilterRequest: FilterLeadRequest)
    fun setLeadStatusFilter(status: String, value: String)
    fun setLeadSourceFilter(source: String, value: String)
    fun setLeadOwnerFilter(owner: String, value: String)
    fun setLeadCompanyFilter(company: String, value: String)
    fun setLeadTagFilter(tag: String, value: String)
    fun setLeadDateFilter(fromDate: String, toDate: String)
    fun setLeadSortOrder(field: String, direction: String)
    fun setLeadPriority(priority: String)
    fun setLeadIds(ids: List<String>)
    fun setLeadSearchQuery(query: String)
    /**
     * The filter getter is non-null, whereas getCrmDataValue below may return null.
     */
    fun getLeadFilter(): FilterLeadRequest
    fun getLeadHomeData(): HomeData
    fun getLeadCompany(): Company
    fun getCrmDataValue(): CrmData?

    fun refreshLeads()
    fun loadLeadSettings()
    fun loadCrmData()
    fun clearLeadCache()
    fun resetLeadFilters()
    fun setLeadCompany(companyId: String)
    fun setLeadAutoRefresh(enabled: Boolean)
    fun isLeadFeatureEnabled(): Boolean
    /**
     * Nullable, unlike isLeadFeatureEnabled, so null is a third state the caller must handle.
     */
    fun isLeadSelectionEnabled(): Boolean?
    fun clearLeadSelection()

    /**
     * Every parameter is a String. Passing them positionally compiles even when two are swapped,
     * such as contactPhone and contactEmail, so use named arguments. It takes both leadNote and
     * note, and both id and name for industry, company and status.
     */
    fun createLead(
        name: String,
        businessName: String,
        contactName: String,
        contactPhone: String,
        contactEmail: String,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        leadSource: String,
        leadOwnerId: String,
        taxId: String,
        taxAddress: String,
        customerGroupName: String,
        businessNumber: String,
        customerTypeName: String,
        leadIndustryId: String,
        leadIndustryName: String,
        leadCompanyId: String,
        leadCompanyName: String,
        leadStatusId: String,
        leadStatusName: String,
        leadNote: String,
        latitude: String,
        longitude: String,
        note: String,
        priority: String
    )
    /**
     * Carries the industry id and its name side by side. Keep the two consistent.
     */
    fun createLeadCompany(name: String, industryId: String, industryName: String, address: String)
    fun deleteLeadCompany(companyId: String)

    fun addLeadNote(leadId: String, note: String, type: String, file: String)
    fun deleteLeadNote(noteId: String)
    /**
     * Takes no lead id, unlike changeLeadStatus just below.
     */
    fun updateLeadStatus(status: String, note: String)
    fun changeLeadStatus(leadId: String, status: String, note: String)
    fun assignLeadOwner(leadId: String, owner: String)
    fun transferLead(leadId: String, toOwnerId: String, note: String)
    fun addLeadActivity(leadId: String, note: String, type: String, file: String, date: String, time: String)
    fun updateLeadSchedule(leadId: String, date: String, time: String, type: String, note: String)
    fun updateLeadDetails(leadId: String, name: String, businessName: String, contactName: String)
    /**
     * Parameter order differs from updateLeadProfile: leadSource follows businessName here but
     * follows postalCode there. Pass by name when switching between them.
     */
    fun updateLeadFullDetails(
        leadId: String,
        name: String,
        businessName: String,
        leadSource: String,
        contactName: String,
        contactPhone: String,
        contactEmail: String,
        leadStatusId: String,
        leadIndustryId: String,
        leadCompanyId: String,
        businessNumber: String,
        taxId: String,
        taxAddress: String,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        note: String,
        leadOwnerId: String,
        customerGroupName: String,
        customerTypeName: String,
        leadIndustryName: String,
        leadCompanyName: String
    )
    /**
     * Has no leadStatusId, so this call cannot change status. It takes one note field only.
     */
    fun updateLeadProfile(
        leadId: String,
        name: String,
        businessName: String,
        contactName: String,
        contactPhone: String,
        contactEmail: String,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        leadSource: String,
        leadOwnerId: String,
        taxId: String,
        taxAddress: String,
        customerGroupName: String,
        businessNumber: String,
        customerTypeName: String,
        leadIndustryId: String,
        leadIndustryName: String,
        leadCompanyId: String,
        leadCompanyName: String,
        note: String
    )
    /**
     * The full field set of updateLeadFullDetails plus leadStatusName, priority, coordinates and
     * nextFollowUpAt. Its order matches that method up to leadCompanyName.
     */
    fun updateLeadExtendedDetails(
        leadId: String,
        name: String,
        businessName: String,
        leadSource: String,
        contactName: String,
        contactPhone: String,
        contactEmail: String,
        leadStatusId: String,
        leadIndustryId: String,
        leadCompanyId: String,
        businessNumber: String,
        taxId: String,
        taxAddress: String,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        note: String,
        leadOwnerId: String,
        customerGroupName: String,
        customerTypeName: String,
        leadIndustryName: String,
        leadCompanyName: String,
        leadStatusName: String,
        priority: String,
        latitude: String,
        longitude: String,
        nextFollowUpAt: String
    )

    fun removeLeadFromPipeline(pipelineId: String)
    fun addLeadToPipeline(leadId: String, pipelineId: String)
    fun promoteLead(leadId: String)
}
