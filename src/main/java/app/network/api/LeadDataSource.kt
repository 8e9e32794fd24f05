package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.CrmData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadDeals
import co.evnero.bosscompany.data.response.LeadHandoverHistory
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
 * Results are read from the get* methods as LiveData. Every other method returns Unit, so its
 * outcome can only be seen through one of those getters.
 */
interface LeadDataSource {

    fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>>

    fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic>>

    fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>>

    fun getLeadStatusBreakdown(): LiveData<Resource<List<LeadStatusStatistic>>>

    fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>>

    fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>>

    /**
     * Ids, dates and amounts are all passed as String. This interface does no parsing or range
     * checks on them.
     */
    fun addTask(dealId: String, taskName: String, typeId: String, dueDate: String, ownerId: String)

    fun deleteDeal(dealId: String)

    fun getStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>>

    fun addSource(source: String, desc: String, d: String)

    fun setOwner(leadId: String, leadOwnerID: String)

    fun deleteLead(leadId: String)

    fun transferLead(id: String, name: String)

    fun addDeal(id: String, ownerId: String, createDate: String, stageId: String, name: String, contactId: String)

    fun setIndustry(leadId: String, leadIndustry: String)

    /**
     * Many getters here share StatusResponse, so the type alone does not tell which command a
     * status belongs to.
     */
    fun getSyncStatus(): LiveData<Resource<StatusResponse>>

    fun updateDeal(dealId: String, name: String, ownerId: String, stageId: String, revenue: String)

    fun setStatus(leadId: String, statusName: String)

    fun editDeal(dealId: String, updatedDate: String, dealValue: String, stageName: String, description: String)

    fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>>

    fun getExportStatus(): LiveData<Resource<StatusResponse>>

    fun getCloseStatus(): LiveData<Resource<StatusResponse>>

    fun addManagedEmployee(employeeId: String, name: String, picture: String)

    fun getDealList(): LiveData<Resource<List<LeadDeals>>>

    fun getAddStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>>

    fun addNote(content: String, typeId: String, leadId: String)

    fun getCreateStatus(): LiveData<Resource<StatusResponse>>

    fun handOverLead(leadId: String, secret: String, handOverRole: String)

    fun editCompany(leadId: String, company: String)

    fun assignLead(leadId: String, leadOwnerID: String)

    fun setContact(leadId: String, firstName: String, lastName: String)

    /**
     * Thirty positional String parameters of one type. Swapping two still compiles, so named
     * arguments keep calls correct.
     */
    fun createLead(
        firstName: String,
        lastName: String,
        email: String,
        age: String,
        emailDesc: String,
        phone: String,
        wechat: String,
        line: String,
        whatsApp: String,
        jobTitle: String,
        company: String,
        address: String,
        city: String,
        state: String,
        pin: String,
        country: String,
        source: String,
        owner: String,
        realOwner: String,
        industry: String,
        remarks: String,
        facebook: String,
        twitter: String,
        instagram: String,
        linkedin: String,
        tiktok: String,
        tag: String,
        status: String,
        priority: String,
        companyPhone: String
    )

    fun setPriority(leadId: String, levelName: String)

    fun getHandOverStatus(): LiveData<Resource<StatusResponse>>

    fun getCompanyList(): LiveData<Resource<List<LeadCompany>>>

    fun addCompany(name: String, address: String, website: String)

    fun addDataSource(source: String, desc: String, d: String)

    fun addStatus(statusName: String, desc: String, statusId: String, statusColor: String)

    /**
     * Unlike getLeadStatuses, this yields LeadStatusStatistic items.
     */
    fun getStatusList(): LiveData<Resource<List<LeadStatusStatistic>>>

    fun getEmployeeList(): LiveData<Resource<List<Employee>>>

    fun getDealStatus(): LiveData<Resource<StatusResponse>>

    fun addReminder(entityName: String, desc: String, remindDate: String)

    /**
     * The order differs from createLead: name comes before firstName, and ownerId comes last. An
     * argument list cannot be copied between the two.
     */
    fun editLead(
        leadId: String,
        name: String,
        firstName: String,
        age: String,
        emailDesc: String,
        company: String,
        address: String,
        city: String,
        leadState: String,
        country: String,
        whatsApp: String,
        facebook: String,
        instagram: String,
        twitter: String,
        tiktok: String,
        linkedin: String,
        phone: String,
        email: String,
        pin: String,
        jobTitle: String,
        wechat: String,
        line: String,
        remarks: String,
        ownerId: String
    )

    fun addNewTag(tag: String, leadId: String, color: String)

    fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>>

    /**
     * page is a String like every filter. The pairs minValue/maxValue, lowerDate/highDate and
     * ageLow/ageHigh are separate arguments, and nothing here checks that the low bound is below
     * the high one.
     */
    fun searchLeads(page: String, keyword: String, locationName: String, countryName: String, address: String, city: String, state: String, country: String, postcode: String, dealStage: String, jobTitle: String, minValue: String, maxValue: String, stageName: String, dateCreated: String, lowerDate: String, highDate: String, employee: String, dealType: String, ownerName: String, tag: String, source: String, industry: String, statusName: String, priorityName: String, isActive: String, isDeleted: String, ageLow: String, ageHigh: String)

    fun unlinkLeadFromDeal(leadId: String, dealId: String)

    fun changeDealStage(dealId: String, stageId: String)

    fun deleteTag(tagId: String)

    fun getLeadList(): LiveData<Resource<LeadList>>

    fun getMergeStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>>

    fun deleteSource(sourceId: String)

    fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>>

    fun editIndustry(industryId: String, name: String, d: String)

    fun addIndustry(name: String, d: String, mrp: String)

    fun getUnlinkStatus(): LiveData<Resource<StatusResponse>>

    /**
     * Twenty-five String parameters, poscode among them as spelled. A positional call that shifts
     * one value still compiles, so named arguments are the only guard.
     */
    fun leadFilter(entityId: String, entityType: String, listType: String, pageName: String, dateDue: String, leadName: String, phoneNumber: String, email: String, wechat: String, line: String, location: String, city: String, state: String, country: String, poscode: String, age: String, remarks: String, reminder: String, dealName: String, dealType: String, dateClosed: String, dateCreated: String, dealValue: String, stageName: String, dealOwner: String)

    fun createDeal(dealName: String, tagId: String, ownerId: String, contactId: String, dealValue: String, stageId: String, closeDate: String)

    fun setCompany(leadId: String, company: String)

    fun setLeadName(leadId: String, leadName: String)

    fun getSearchLeadList(): LiveData<Resource<LeadList>>

    fun getAssignStatus(): LiveData<Resource<StatusResponse>>

    fun getConvertStatus(): LiveData<Resource<StatusResponse>>

    fun updateStatus(statusId: String, statusName: String, d: String, statusColor: String)

    fun getMoveStatus(): LiveData<Resource<StatusResponse>>

    fun getImportStatus(): LiveData<Resource<StatusResponse>>

    fun getAddCompanyStatus(): LiveData<Resource<StatusResponse>>

    fun getCrmData(): LiveData<Resource<CrmData>>

    fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>>

    fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>>

    fun getLeadsCreatedStatistic(): LiveData<Resource<LeadsCreatedStatistic>>

    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>

    fun getEditStatus(): LiveData<Resource<StatusResponse>>

    /**
     * Takes a separate id plus a List of lead ids. The interface sets no lower bound on the list's
     * size.
     */
    fun deleteLeads(id: String, leadIds: List<String>)

}
