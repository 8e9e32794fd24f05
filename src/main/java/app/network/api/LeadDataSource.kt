/*
 * Declares the lead and CRM data contract. Action methods take an apiKey and string identifiers
 * and return nothing, while the get methods hand out LiveData of Resource values. Because no
 * action returns its outcome, a caller observes a getter first and then starts the action, reading
 * data or a message from the stream. Identifiers, flags such as isMale and dates are all passed as
 * strings, so parsing and formatting are left to the caller and the implementation.
 */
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

interface LeadDataSource {

    /**
     * CrmData appears nowhere else in this interface, and loadCrmData is the action that shares
     * its name.
     */
    fun getCrmData(): LiveData<Resource<CrmData>>

    /**
     * extra1 to extra22 are adjacent String? parameters, so the compiler cannot catch two swapped
     * arguments; named arguments keep them aligned.
     */
    fun addLeadCompany(apiKey: String, leadCompanyName: String, extra1: String?, extra2: String?, extra3: String?, extra4: String?, extra5: String?, extra6: String?, extra7: String?, extra8: String?, extra9: String?, extra10: String?, extra11: String?, extra12: String?, extra13: String?, extra14: String?, extra15: String?, extra16: String?, extra17: String?, extra18: String?, extra19: String?, extra20: String?, extra21: String?, extra22: String?)

    /**
     * The extras here run extra1 to extra21, one fewer than addLeadCompany, and the required
     * leadDate comes after them.
     */
    fun addLead(apiKey: String, leadStatusNo: String, leadSourceNo: String, employeeNo: String, leadCompanyNo: String, leadName: String, title: String, isMale: String, extra1: String?, extra2: String?, extra3: String?, extra4: String?, extra5: String?, extra6: String?, extra7: String?, extra8: String?, extra9: String?, extra10: String?, extra11: String?, extra12: String?, extra13: String?, extra14: String?, extra15: String?, extra16: String?, extra17: String?, extra18: String?, extra19: String?, extra20: String?, extra21: String?, leadDate: String)

    fun addLeadStatus(apiKey: String, leadStatusName: String, hexColor: String)

    fun insertDefaultLeadStatus(apiKey: String)

    /**
     * The extras run extra1 to extra3 and then extra5 to extra22, so positional calls copied from
     * addLead would shift by one. There is no leadStatusNo or employeeNo here; those values appear
     * in changeLeadStatus and handoverLead.
     */
    fun editLead(apiKey: String, leadNo: String, leadSourceNo: String, leadCompanyNo: String, leadName: String, title: String, isMale: String, extra1: String?, extra2: String?, extra3: String?, extra5: String?, extra6: String?, extra7: String?, extra8: String?, extra9: String?, extra10: String?, extra11: String?, extra12: String?, extra13: String?, extra14: String?, extra15: String?, extra16: String?, extra17: String?, extra18: String?, extra19: String?, extra20: String?, extra21: String?, extra22: String?, leadDate: String)

    /**
     * Only extra1 is optional; employeeNo and handoverDate are required strings.
     */
    fun handoverLead(apiKey: String, leadNo: String, employeeNo: String, handoverDate: String, extra1: String?)

    /**
     * isCompanyApp is a String rather than a Boolean, so its accepted values are fixed by the
     * implementation.
     */
    fun loadCrmData(apiKey: String, isCompanyApp: String)

    fun loadLeadDeals(apiKey: String, leadNo: String)

    /**
     * closeDealStatus is nullable here as in addLeadDeal and changeLeadStatus, so callers may pass
     * null.
     */
    fun editLeadDeal(apiKey: String, leadNo: String, dealNo: String, dealName: String, dealDate: String, dealAmount: String, closeDealStatus: String?)

    fun loadLeadCompanies(apiKey: String)

    fun deleteLead(apiKey: String, leadNo: String)

    fun closeLead(apiKey: String, leadNo: String)

    fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>>

    fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>>

    fun deleteLeadCompany(apiKey: String, leadCompanyNo: String)

    /**
     * This is one of many getters typed Resource<StatusResponse>. The type cannot tell which
     * operation produced a value, so an observer must pick the getter by its name.
     */
    fun getLeadStatusChange(): LiveData<Resource<StatusResponse>>

    fun getLeadHandoverStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>>

    fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>>

    fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>>

    fun getLeadAssignStatus(): LiveData<Resource<StatusResponse>>

    /**
     * getLeadList and getLeadSearchResults share the type Resource<LeadList>.
     */
    fun getLeadList(): LiveData<Resource<LeadList>>

    fun getLeadSearchResults(): LiveData<Resource<LeadList>>

    fun getLeadExportStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadRestoreStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadCreateStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadConvertStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadCloseStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadReopenStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadNoteStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadUnlinkStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadDeleteStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadMergeStatus(): LiveData<Resource<StatusResponse>>

    /**
     * getLeadCompanyList and getLeadCompanies both carry List<LeadCompany>.
     */
    fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>>

    fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>>

    fun getLeadAddStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadChangeStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadStatusUpdate(): LiveData<Resource<StatusResponse>>

    fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>>

    fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>>

    /**
     * getLeadStatusBreakdown and getLeadStatusStatistics share the element type
     * LeadStatusStatistic. Each one matches by name a loader with the same apiKey, fromDate and
     * toDate signature.
     */
    fun getLeadStatusBreakdown(): LiveData<Resource<List<LeadStatusStatistic>>>

    fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>>

    fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>>

    /**
     * getLeadsCreatedSummary and getLeadsCreatedStatisticRange both carry LeadsCreatedStatistic.
     */
    fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic>>

    fun getLeadStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>>

    fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>>

    fun getLeadsCreatedStatisticRange(): LiveData<Resource<LeadsCreatedStatistic>>

    fun getEmployees(): LiveData<Resource<List<Employee>>>

    fun deleteLeadNote(apiKey: String, leadNo: String, leadNoteNo: String)

    /**
     * Takes a whole list of status numbers in one call, and the type also allows an empty list.
     */
    fun setLeadTags(apiKey: String, leadStatusNo: List<String>)

    fun loadLeadCompanyDetails(apiKey: String, leadCompanyNo: String)

    fun loadLeadStatusHistory(apiKey: String, leadNo: String)

    /**
     * This is the only action whose apiKey is nullable, and employeeNo is nullable too.
     */
    fun loadEmployees(apiKey: String?, employeeNo: String?)

    fun loadLeadHandoverHistory(apiKey: String, leadNo: String)

    fun addLeadNote(apiKey: String, leadNo: String, noteContent: String, noteDate: String)

    fun changeLeadStatus(apiKey: String, leadNo: String, leadStatusNo: String, statusDate: String, closeDealStatus: String?)

    /**
     * Every statistics loader takes fromDate and toDate as plain strings. The date format and the
     * range bounds are decided by the implementation.
     */
    fun loadLeadStatusStatistics(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadSourceStatistics(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadStatisticDetails(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadsCreatedStatistic(apiKey: String, fromDate: String, toDate: String)

    fun editLeadNote(apiKey: String, leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String)

    fun addLeadDeal(apiKey: String, leadNo: String, dealName: String, dealDate: String, dealAmount: String, closeDealStatus: String?)

    fun loadLeadsCreatedStatisticRange(apiKey: String, fromDate: String, toDate: String)

    fun removeLeadDeal(apiKey: String, leadNo: String, dealNo: String)

    fun loadLeadIndustryStatistics(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadsGrowthStatistic(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadStatusBreakdown(apiKey: String, fromDate: String, toDate: String)

    fun loadLeadNotes(apiKey: String, leadNo: String)

    fun deleteLeadStatus(apiKey: String, leadStatusNo: String)

    fun editLeadCompany(apiKey: String, leadCompanyNo: String, leadCompanyName: String, extra1: String?, extra2: String?, extra3: String?, extra4: String?, extra5: String?, extra6: String?, extra7: String?, extra8: String?, extra9: String?, extra10: String?, extra11: String?, extra12: String?, extra13: String?, extra14: String?, extra15: String?, extra16: String?, extra17: String?, extra18: String?, extra19: String?, extra20: String?, extra21: String?, extra22: String?)

    fun editLeadStatus(apiKey: String, leadStatusNo: String, leadStatusName: String, hexColor: String)

    /**
     * Despite the get prefix, this takes an apiKey and returns Unit like the load methods, so its
     * result can only be read from one of the LiveData getters.
     */
    fun getLeads(apiKey: String)

    /**
     * loadLeadStatuses is the action named to match getLeadStatuses.
     */
    fun loadLeadStatuses(apiKey: String)
}
