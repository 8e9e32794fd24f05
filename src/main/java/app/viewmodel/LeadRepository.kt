/*
 * Declares the lead and CRM contract. It offers LiveData getters for lists, statistics and write
 * statuses, and Unit-returning commands that pass ids, dates and form fields as strings. A few
 * nullable properties are read directly. Because the commands return nothing, their results reach
 * callers through the getters. Every statistic loader takes the same fromDate and toDate pair.
 * Several getters share a payload type, so only the name tells those streams apart.
 */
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

interface LeadRepository {
    /**
     * crmDataValue below gives a nullable CrmData of the same type without observing.
     */
    val crmData: LiveData<Resource<CrmData>>
    /**
     * One of two StatusResponse streams for assignment, the other being getLeadAssignResult. Only
     * their names tell them apart.
     */
    fun getLeadAssignStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadAssignResult(): LiveData<Resource<StatusResponse>>
    fun getLeadDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>>
    fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>>
    /**
     * One of three streams typed LeadList, together with getLeadList and getLeadSearchResults.
     */
    fun getSyncedLeadList(): LiveData<Resource<LeadList>>
    fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>>
    fun getLeadConvertStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>>
    /**
     * Same payload type as getLeadCompanyList. loadLeadCompanies and loadLeadCompanyList both take
     * no arguments.
     */
    fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>>
    fun getLeadNoteStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Same type as getLeadsCreatedSummary. loadLeadsCreatedStatistic and
     * loadLeadsCreatedStatisticRange take the same date pair.
     */
    fun getLeadsCreatedStatisticRange(): LiveData<Resource<LeadsCreatedStatistic>>
    fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>>
    fun getLeadHandoverStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadStatusUpdate(): LiveData<Resource<StatusResponse>>
    fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>>
    fun getLeadCreateStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadStatusChange(): LiveData<Resource<StatusResponse>>
    fun getLeadRestoreStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadUnlinkStatus(): LiveData<Resource<StatusResponse>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>>
    fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>>
    /**
     * Same element type as getLeadStatusBreakdown, but the two are separate streams.
     */
    fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>>
    fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>>
    fun getLeadAddStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadChangeStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadStatusBreakdown(): LiveData<Resource<List<LeadStatusStatistic>>>
    fun getLeadMergeStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>>
    fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>>
    fun getLeadList(): LiveData<Resource<LeadList>>
    fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic>>
    fun getLeadCloseStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadReopenStatus(): LiveData<Resource<StatusResponse>>
    fun getLeadSearchResults(): LiveData<Resource<LeadList>>
    fun getLeadExportStatus(): LiveData<Resource<StatusResponse>>
    fun loadLeadCompanies()
    fun loadLeadCompanyList()
    fun loadEmployees()
    fun loadLeadStatuses()
    /**
     * Takes no arguments, unlike addLeadStatus, which needs a name and a hex colour.
     */
    fun insertDefaultLeadStatus()
    /**
     * Returns a plain Boolean, while isLeadFeatureEnabled below is nullable and can be null as
     * well as true or false.
     */
    fun isLeadSelectionEnabled(): Boolean
    val crmDataValue: CrmData?
    val homeData: HomeData?
    val company: Company?
    fun clearLeadCache()
    fun clearLeadSelection()
    fun setLeadAutoRefresh(enabled: Boolean)
    val isLeadFeatureEnabled: Boolean?
    val leadIndustries: List<LeadIndustry>?
    val leadFilter: FilterLeadRequest?
    fun setLeadFilter(filter: FilterLeadRequest?)
    /**
     * A note is addressed by both leadNo and leadNoteNo, as in deleteLeadNote. addLeadNote takes
     * only leadNo.
     */
    fun updateLeadNote(leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String)
    fun loadLeadsCreatedStatistic(fromDate: String, toDate: String)
    fun deleteLeadCompany(leadCompanyNo: String)
    fun loadLeadStatusHistory(leadNo: String)
    fun setLeadIds(leadStatusNo: List<String>)
    /**
     * Besides leadNo, only the source, company, name, title, isMale and leadDate are required, and
     * isMale is a String, not a Boolean. Unlike createLead, this has no status or employee
     * parameter; changeLeadStatus and handoverLead are the members that take those.
     */
    fun updateLead(leadNo: String, leadSourceNo: String, leadCompanyNo: String, leadName: String, title: String, isMale: String, position: String?, department: String?, phone: String?, mobile: String?, fax: String?, email: String?, website: String?, address: String?, city: String?, province: String?, postalCode: String?, country: String?, leadIndustryNo: String?, birthDate: String?, facebook: String?, twitter: String?, linkedIn: String?, instagram: String?, description: String?, rating: String?, remark: String?, leadDate: String)
    fun loadLeadsGrowthStatistic(fromDate: String, toDate: String)
    fun loadLeadHandoverHistory(leadNo: String)
    /**
     * The employee number and date are required; the remark is optional.
     */
    fun handoverLead(leadNo: String, employeeNo: String, handoverDate: String, remark: String?)
    fun addLeadNote(leadNo: String, noteContent: String, noteDate: String)
    fun loadLeadNotes(leadNo: String)
    fun loadLeadSourceStatistics(fromDate: String, toDate: String)
    fun loadLeadDeals(leadNo: String)
    fun loadLeadCompanyDetails(leadCompanyNo: String)
    /**
     * Only the company name is required; every other field may be null.
     */
    fun createLeadCompany(leadCompanyName: String, leadIndustryNo: String?, phone: String?, mobile: String?, fax: String?, email: String?, website: String?, address: String?, city: String?, province: String?, postalCode: String?, country: String?, contactName: String?, contactPhone: String?, contactEmail: String?, employeeCount: String?, annualRevenue: String?, facebook: String?, twitter: String?, linkedIn: String?, instagram: String?, description: String?, remark: String?)
    fun loadLeadStatusStatistics(fromDate: String, toDate: String)
    /**
     * Deals are addressed by leadNo plus dealNo, as in deleteLeadDeal, and amounts are passed as
     * strings.
     */
    fun updateLeadDeal(leadNo: String, dealNo: String, dealName: String, dealDate: String, dealAmount: String, remark: String?)
    /**
     * The status date is required; the remark is optional.
     */
    fun changeLeadStatus(leadNo: String, leadStatusNo: String, statusDate: String, remark: String?)
    fun deleteLead(leadNo: String)
    fun deleteLeadStatus(leadStatusNo: String)
    /**
     * The colour is passed as a hex string. updateLeadStatus takes the same pair plus the status
     * number.
     */
    fun addLeadStatus(leadStatusName: String, hexColor: String)
    fun loadLeadIndustryStatistics(fromDate: String, toDate: String)
    fun addLeadDeal(leadNo: String, dealName: String, dealDate: String, dealAmount: String, remark: String?)
    fun deleteLeadDeal(leadNo: String, dealNo: String)
    fun loadLeadsCreatedStatisticRange(fromDate: String, toDate: String)
    fun updateLeadCompany(leadCompanyNo: String, leadCompanyName: String, leadIndustryNo: String?, phone: String?, mobile: String?, fax: String?, email: String?, website: String?, address: String?, city: String?, province: String?, postalCode: String?, country: String?, contactName: String?, contactPhone: String?, contactEmail: String?, employeeCount: String?, annualRevenue: String?, facebook: String?, twitter: String?, linkedIn: String?, instagram: String?, description: String?, remark: String?)
    fun updateLeadStatus(leadStatusNo: String, leadStatusName: String, hexColor: String)
    /**
     * Takes the updateLead fields plus leadStatusNo and employeeNo, but no leadNo.
     */
    fun createLead(leadStatusNo: String, leadSourceNo: String, employeeNo: String, leadCompanyNo: String, leadName: String, title: String, isMale: String, position: String?, department: String?, phone: String?, mobile: String?, fax: String?, email: String?, website: String?, address: String?, city: String?, province: String?, postalCode: String?, country: String?, leadIndustryNo: String?, birthDate: String?, facebook: String?, twitter: String?, linkedIn: String?, instagram: String?, description: String?, rating: String?, remark: String?, leadDate: String)
    fun closeLead(leadNo: String)
    fun loadLeadStatisticDetails(fromDate: String, toDate: String)
    fun deleteLeadNote(leadNo: String, leadNoteNo: String)
    fun loadLeadStatusBreakdown(fromDate: String, toDate: String)
}
