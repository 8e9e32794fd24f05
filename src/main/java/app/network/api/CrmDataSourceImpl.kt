/*
 * Turns each lead-management request into one asynchronous Retrofit call through apiService and
 * publishes the reply later into a private ResultLiveData holder as a Resource, so no request
 * method returns data itself. Each holder is written by exactly one request method and read
 * through exactly one getter, so a caller observes that getter and triggers the matching request.
 * Every callback has the same three outcomes: any HTTP reply publishes its body as data, an
 * exception inside the handler publishes null data with the exception's message, and a transport
 * failure publishes null data with the throwable's message. Each path also writes a Logger line
 * carrying the tag and, where there is one, the status code.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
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
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements LeadDataSource with one result holder per request kind. Besides the last value
 * published to each holder, nothing is cached, so a holder only changes when its own request
 * method gets a reply. The apiService passed in is the only network dependency and is used as
 * given.
 */
class CrmDataSourceImpl(private val apiService: ApiService) : LeadDataSource {

    /**
     * Prefix for every Logger line. The remote call's name comes after it, for example
     * "CrmDataSourceImpl getLeads() onResponse try response code 200". Several log names differ
     * from the method names: addLeadNote logs as createLeadNotes() and closeLead as
     * getLeadDetails(), so search the logs by the logged name.
     */
    private val tag = "CrmDataSourceImpl"
    /**
     * Used only to turn the integer status code into text for the log lines, so gson.toJson(404)
     * yields "404". It never parses response bodies, and although it is declared var, no method
     * reassigns it.
     */
    private var gson = Gson()
    
    // Live data for crm data
    private val crmData = ResultLiveData<Resource<CrmData>>()

    // Live data for lead statuses
    private val leadStatusList = ResultLiveData<Resource<List<LeadStatus>>>()
    /**
     * Written only by addLeadStatus and exposed by getLeadCreateStatus.
     */
    private val createLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by insertDefaultLeadStatus and exposed by getLeadTransferStatus.
     */
    private val defaultLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by editLeadStatus and exposed by getLeadStatusUpdate.
     */
    private val editLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by setLeadTags and exposed by getLeadSyncStatus.
     */
    private val reorderLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by deleteLeadStatus and exposed by getLeadRestoreStatus.
     */
    private val deleteLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()

    // Live data for leads
    private val leadsResult = ResultLiveData<Resource<LeadList>>()
    /**
     * Written only by changeLeadStatus and exposed by getLeadDeleteStatus, so status changes are
     * observed through that getter.
     */
    private val changeLeadStatusResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by closeLead, which fetches lead details, and exposed by getLeadSearchResults.
     */
    private val leadDetailsResult = ResultLiveData<Resource<LeadList>>()
    /**
     * Written only by handoverLead and exposed by getLeadHandoverStatus.
     */
    private val handoverLeadResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by loadLeadStatusHistory and exposed by getLeadStatusHistory.
     */
    private val leadStatusHistory = ResultLiveData<Resource<List<LeadStatusHistory>>>()
    /**
     * Written only by loadLeadHandoverHistory and exposed by getLeadHandoverHistory.
     */
    private val leadHandoverHistory = ResultLiveData<Resource<List<LeadHandoverHistory>>>()

    // Live data for lead notes
    private val leadNotes = ResultLiveData<Resource<List<LeadNotes>>>()
    /**
     * Written only by addLeadNote and exposed by getLeadStatusChange, so an observer of that
     * getter receives note-creation results.
     */
    private val createLeadNotesResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by editLeadNote and exposed by getLeadNoteStatus.
     */
    private val editLeadNoteResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by deleteLeadNote and exposed by getLeadMergeStatus.
     */
    private val deleteLeadNoteResult = ResultLiveData<Resource<StatusResponse>>()

    // Live data for lead deals
    private val leadDeals = ResultLiveData<Resource<List<LeadDeals>>>()
    /**
     * Written only by addLeadDeal and exposed by getLeadReopenStatus.
     */
    private val createLeadDealsResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by editLeadDeal and exposed by getLeadCloseStatus.
     */
    private val editLeadDealsResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by removeLeadDeal and exposed by getLeadUnlinkStatus.
     */
    private val deleteLeadDealsResult = ResultLiveData<Resource<StatusResponse>>()

    // Live data for lead changes and lead company
    private val createLeadResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by editLead and exposed by getLeadUpdateStatus; createLeadResult above is fed
     * by addLead and read through getLeadExportStatus.
     */
    private val editLeadResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by deleteLead and exposed by getLeadAssignStatus.
     */
    private val deleteLeadResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by loadLeadCompanies and exposed by getLeadCompanies.
     */
    private val leadCompanies = ResultLiveData<Resource<List<LeadCompany>>>()
    /**
     * Holds a list even though it is filled per company number; it is written only by
     * loadLeadCompanyDetails and exposed by getLeadCompanyList.
     */
    private val leadCompanyDetails = ResultLiveData<Resource<List<LeadCompany>>>()
    /**
     * Written only by addLeadCompany and exposed by getLeadChangeStatus.
     */
    private val createLeadCompanyResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by editLeadCompany and exposed by getLeadConvertStatus.
     */
    private val editLeadCompanyResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by deleteLeadCompany and exposed by getLeadAddStatus.
     */
    private val deleteLeadCompanyResult = ResultLiveData<Resource<StatusResponse>>()

    // Live data for statistics
    private val leadsCreatedStatistics = ResultLiveData<Resource<LeadsCreatedStatistic>>()
    /**
     * Written only by loadLeadsGrowthStatistic and exposed by getLeadsGrowthStatistic;
     * leadsCreatedStatistics above is fed by loadLeadsCreatedStatistic and read through
     * getLeadsCreatedSummary.
     */
    private val leadsGrowthStatistics = ResultLiveData<Resource<LeadsGrowthStatistic>>()
    /**
     * Written only by loadLeadSourceStatistics and exposed by getLeadSourceStatistics.
     */
    private val leadSourceStatistics = ResultLiveData<Resource<List<LeadSourceStatistic>>>()
    /**
     * Written only by loadLeadStatusStatistics. It has the same element type as
     * leadStatusChangeStatistics but is a separate holder, so the two charts never overwrite each
     * other.
     */
    private val leadStatusStatistics = ResultLiveData<Resource<List<LeadStatusStatistic>>>()
    /**
     * Written only by loadLeadIndustryStatistics and exposed by getLeadIndustryStatistics.
     */
    private val leadIndustryStatistics = ResultLiveData<Resource<List<LeadIndustryStatistic>>>()
    /**
     * Same type as leadsCreatedStatistics but filled by a different endpoint,
     * getYearlyLeadsCreatedDetails, through loadLeadsCreatedStatisticRange, and read through
     * getLeadsCreatedStatisticRange.
     */
    private val leadYearlyCreatedStatistics = ResultLiveData<Resource<LeadsCreatedStatistic>>()
    /**
     * Written only by loadLeadStatisticDetails, which calls the owner statistics endpoint, and
     * exposed by getLeadStatisticDetails.
     */
    private val leadOwnerStatistics = ResultLiveData<Resource<List<LeadStatisticDetails>>>()
    /**
     * Written only by loadLeadStatusBreakdown and exposed by getLeadStatusBreakdown.
     */
    private val leadStatusChangeStatistics = ResultLiveData<Resource<List<LeadStatusStatistic>>>()

    // Live data for Employee
    private val employees = ResultLiveData<Resource<List<Employee>>>()

    /**
     * Returns the holder fed by loadCrmData. It holds nothing until the first loadCrmData reply
     * arrives.
     */
    override fun getCrmData(): LiveData<Resource<CrmData>> = crmData

    /**
     * Creates a lead company by sending the name and twenty-two optional extra fields to
     * createLeadCompany in the same positional order. Null extras are forwarded as null, and the
     * outcome lands in createLeadCompanyResult.
     */
    override fun addLeadCompany(
        apiKey: String,
        leadCompanyName: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        extra22: String?
    ) {
        // Every parameter here is a String or a String?, so swapping two arguments still compiles
        // and silently sends a value to the wrong field. Keep this list in step with the
        // ApiService declaration.
        apiService.createLeadCompany(
            apiKey,
            leadCompanyName,
            extra1,
            extra2,
            extra3,
            extra4,
            extra5,
            extra6,
            extra7,
            extra8,
            extra9,
            extra10,
            extra11,
            extra12,
            extra13,
            extra14,
            extra15,
            extra16,
            extra17,
            extra18,
            extra19,
            extra20,
            extra21,
            extra22
        ).enqueue(object : Callback<StatusResponse> {
            // Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx, and this
            // handler never checks isSuccessful or the code before publishing.
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // body() is null for non-2xx replies and for empty bodies. A 401, for
                    // instance, publishes a Resource with null data and no message, and the log
                    // shows "response code 401", so observers must treat null data as a failure
                    // themselves.
                    createLeadCompanyResult.value = Resource(data = response.body())
                    Logger.d("$tag createLeadCompany() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    createLeadCompanyResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag createLeadCompany() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            // Retrofit calls onFailure for transport problems such as no connection or a timeout,
            // and for a body its converter could not parse. localizedMessage can be null, which
            // publishes a Resource whose data and message are both null.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createLeadCompanyResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag createLeadCompany() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Creates a lead by forwarding the status, source, employee and company numbers, then name,
     * title, isMale, twenty-one optional extras and finally leadDate, all positionally, to
     * createLead. The reply goes to createLeadResult, which is read through getLeadExportStatus.
     */
    override fun addLead(
        apiKey: String,
        leadStatusNo: String,
        leadSourceNo: String,
        employeeNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        leadDate: String
    ) {
        // leadDate comes after the extras in both this call and the parameter list; moving it
        // would shift every later value by one position without any compile error.
        apiService.createLead(
            apiKey,
            leadStatusNo,
            leadSourceNo,
            employeeNo,
            leadCompanyNo,
            leadName,
            title,
            isMale,
            extra1,
            extra2,
            extra3,
            extra4,
            extra5,
            extra6,
            extra7,
            extra8,
            extra9,
            extra10,
            extra11,
            extra12,
            extra13,
            extra14,
            extra15,
            extra16,
            extra17,
            extra18,
            extra19,
            extra20,
            extra21,
            leadDate
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // The previous value of createLeadResult is replaced, not merged. If two
                    // addLead calls overlap, the holder keeps whichever reply arrives last, not
                    // the reply to the last request sent.
                    createLeadResult.value = Resource(data = response.body())
                    Logger.d("$tag createLead() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    createLeadResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag createLead() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            // When this method fails, the holder keeps nothing from the request except the
            // throwable's message.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createLeadResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag createLead() onFailure message ${t.localizedMessage}")
            }

        })
    }

    /**
     * Adds a lead status with a name and colour string. hexColor is passed on as given, with no
     * format check here, and the reply goes to createLeadStatusResult.
     */
    override fun addLeadStatus(apiKey: String, leadStatusName: String, hexColor: String) {
        apiService.createLeadStatus(
            apiKey,
            leadStatusName,
            hexColor
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag createLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    createLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag createLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag createLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Calls ApiService.getDefaultLeadStatus with only the key and publishes the StatusResponse to
     * defaultLeadStatusResult. Callers observe that result through getLeadTransferStatus.
     */
    override fun insertDefaultLeadStatus(apiKey: String) {
        apiService.getDefaultLeadStatus(
            apiKey
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    defaultLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag getDefaultLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    defaultLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getDefaultLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                defaultLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getDefaultLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Edits an existing lead identified by leadNo. The status and assigned employee are not part
     * of this call; they change only through changeLeadStatus and handoverLead. The reply goes to
     * editLeadResult.
     */
    override fun editLead(
        apiKey: String,
        leadNo: String,
        leadSourceNo: String,
        leadCompanyNo: String,
        leadName: String,
        title: String,
        isMale: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        extra22: String?,
        leadDate: String
    ) {
        // The extras are forwarded in exactly the order of the parameter list, ending with extra22
        // and then leadDate, so the ApiService declaration must list them the same way.
        apiService.editLead(
            apiKey,
            leadNo,
            leadSourceNo,
            leadCompanyNo,
            leadName,
            title,
            isMale,
            extra1,
            extra2,
            extra3,
            extra5,
            extra6,
            extra7,
            extra8,
            extra9,
            extra10,
            extra11,
            extra12,
            extra13,
            extra14,
            extra15,
            extra16,
            extra17,
            extra18,
            extra19,
            extra20,
            extra21,
            extra22,
            leadDate
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editLeadResult.value = Resource(data = response.body())
                    Logger.d("$tag editLead() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    editLeadResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag editLead() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editLeadResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag editLead() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Reassigns leadNo to employeeNo as of handoverDate. extra1 is optional and forwarded as null
     * when absent, and the reply goes to handoverLeadResult.
     */
    override fun handoverLead(apiKey: String, leadNo: String, employeeNo: String, handoverDate: String, extra1: String?) {
        apiService.handoverLead(
            apiKey,
            leadNo,
            employeeNo,
            handoverDate,
            extra1
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Success here only means the server replied; whether the handover happened is
                    // up to the StatusResponse content, which this code does not inspect.
                    handoverLeadResult.value = Resource(data = response.body())
                    Logger.d("$tag handoverLead() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    handoverLeadResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag handoverLead() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                handoverLeadResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag handoverLead() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads the dashboard data. isCompanyApp is sent as a string and is not interpreted here, and
     * the reply replaces crmData.
     */
    override fun loadCrmData(apiKey: String, isCompanyApp: String) {
        // Nothing is posted before the request is enqueued, so there is no loading state;
        // observers keep the previous dashboard until the reply or failure arrives.
        apiService.getCrmDashboardData(
            apiKey,
            isCompanyApp
        ).enqueue(object : Callback<CrmData> {
            override fun onResponse(call: Call<CrmData>, response: Response<CrmData>) {
                try {
                    crmData.value = Resource(data = response.body())
                    Logger.d("$tag getCrmData() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    crmData.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getCrmData() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<CrmData>, t: Throwable) {
                crmData.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getCrmData() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Fetches the deals of one lead into leadDeals. A reply for a different lead replaces the
     * list, so screens showing two leads at once would share this single holder.
     */
    override fun loadLeadDeals(apiKey: String, leadNo: String) {
        apiService.getLeadDeals(
            apiKey,
            leadNo
        ).enqueue(object : Callback<List<LeadDeals>> {
            override fun onResponse(call: Call<List<LeadDeals>>, response: Response<List<LeadDeals>>) {
                try {
                    leadDeals.value = Resource(data = response.body())
                    Logger.d("$tag getLeadDeals() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadDeals.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadDeals() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadDeals>>, t: Throwable) {
                leadDeals.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadDeals() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Sends an edit for dealNo under leadNo, including the amount as a string and an optional
     * closeDealStatus that may be null. The reply goes to editLeadDealsResult, which is read
     * through getLeadCloseStatus.
     */
    override fun editLeadDeal(
        apiKey: String,
        leadNo: String,
        dealNo: String,
        dealName: String,
        dealDate: String,
        dealAmount: String,
        closeDealStatus: String?
    ) {
        apiService.editLeadDeal(
            apiKey,
            leadNo,
            dealNo,
            dealName,
            dealDate,
            dealAmount,
            closeDealStatus
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editLeadDealsResult.value = Resource(data = response.body())
                    Logger.d("$tag editLeadDeals() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    editLeadDealsResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag editLeadDeals() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editLeadDealsResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag editLeadDeals() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Fetches all lead companies for the key into leadCompanies. A non-2xx reply publishes null
     * data, not an empty list.
     */
    override fun loadLeadCompanies(apiKey: String) {
        apiService.getLeadCompanies(
            apiKey
        ).enqueue(object : Callback<List<LeadCompany>> {
            override fun onResponse(call: Call<List<LeadCompany>>, response: Response<List<LeadCompany>>) {
                try {
                    leadCompanies.value = Resource(data = response.body())
                    Logger.d("$tag getleadCompanies() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadCompanies.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getleadCompanies() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadCompany>>, t: Throwable) {
                leadCompanies.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getleadCompanies() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Deletes leadNo and publishes the reply to deleteLeadResult. Callers read it through
     * getLeadAssignStatus, not through getLeadDeleteStatus.
     */
    override fun deleteLead(apiKey: String, leadNo: String) {
        apiService.deleteLead(
            apiKey,
            leadNo
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteLeadResult.value = Resource(data = response.body())
                    Logger.d("$tag deleteLead() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLeadResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag deleteLead() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteLeadResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag deleteLead() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Issues only a getLeadDetails request for leadNo and publishes the LeadList to
     * leadDetailsResult, the holder returned by getLeadSearchResults. No other request is sent.
     */
    override fun closeLead(apiKey: String, leadNo: String) {
        apiService.getLeadDetails(
            apiKey,
            leadNo
        ).enqueue(object : Callback<LeadList> {
            override fun onResponse(call: Call<LeadList>, response: Response<LeadList>) {
                try {
                    leadDetailsResult.value = Resource(data = response.body())
                    Logger.d("$tag getLeadDetails() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadDetailsResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadDetails() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            // The log lines of this method use the getLeadDetails() name, not closeLead.
            override fun onFailure(call: Call<LeadList>, t: Throwable) {
                leadDetailsResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadDetails() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Returns the holder filled by loadLeadDeals.
     */
    override fun getLeadDeals(): LiveData<Resource<List<LeadDeals>>> = leadDeals

    /**
     * Returns the holder filled by loadLeadStatuses.
     */
    override fun getLeadStatuses(): LiveData<Resource<List<LeadStatus>>> = leadStatusList

    /**
     * Deletes one lead company by number and publishes the reply to deleteLeadCompanyResult, which
     * is read through getLeadAddStatus.
     */
    override fun deleteLeadCompany(apiKey: String, leadCompanyNo: String) {
        apiService.deleteLeadCompany(
            apiKey,
            leadCompanyNo
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteLeadCompanyResult.value = Resource(data = response.body())
                    Logger.d("$tag deleteLeadCompany() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLeadCompanyResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag deleteLeadCompany() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteLeadCompanyResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag deleteLeadCompany() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Returns the holder written by addLeadNote, so observers here receive note-creation replies.
     */
    override fun getLeadStatusChange(): LiveData<Resource<StatusResponse>> = createLeadNotesResult

    /**
     * Returns the holder written by handoverLead.
     */
    override fun getLeadHandoverStatus(): LiveData<Resource<StatusResponse>> = handoverLeadResult

    override fun getLeadStatusHistory(): LiveData<Resource<List<LeadStatusHistory>>> = leadStatusHistory

    override fun getLeadHandoverHistory(): LiveData<Resource<List<LeadHandoverHistory>>> = leadHandoverHistory

    override fun getLeadNotes(): LiveData<Resource<List<LeadNotes>>> = leadNotes

    /**
     * Returns the holder written by deleteLead.
     */
    override fun getLeadAssignStatus(): LiveData<Resource<StatusResponse>> = deleteLeadResult

    /**
     * Returns the holder written by getLeads.
     */
    override fun getLeadList(): LiveData<Resource<LeadList>> = leadsResult

    /**
     * Returns the holder written by closeLead, which holds lead details for a single leadNo.
     */
    override fun getLeadSearchResults(): LiveData<Resource<LeadList>> = leadDetailsResult

    /**
     * Returns the holder written by addLead.
     */
    override fun getLeadExportStatus(): LiveData<Resource<StatusResponse>> = createLeadResult

    /**
     * Returns the holder written by deleteLeadStatus.
     */
    override fun getLeadRestoreStatus(): LiveData<Resource<StatusResponse>> = deleteLeadStatusResult

    /**
     * Returns the holder written by addLeadStatus.
     */
    override fun getLeadCreateStatus(): LiveData<Resource<StatusResponse>> = createLeadStatusResult

    /**
     * Returns the holder written by editLead.
     */
    override fun getLeadUpdateStatus(): LiveData<Resource<StatusResponse>> = editLeadResult

    /**
     * Returns the holder written by editLeadCompany.
     */
    override fun getLeadConvertStatus(): LiveData<Resource<StatusResponse>> = editLeadCompanyResult

    /**
     * Returns the holder written by editLeadDeal.
     */
    override fun getLeadCloseStatus(): LiveData<Resource<StatusResponse>> = editLeadDealsResult

    /**
     * Returns the holder written by addLeadDeal.
     */
    override fun getLeadReopenStatus(): LiveData<Resource<StatusResponse>> = createLeadDealsResult

    /**
     * Returns the holder written by editLeadNote.
     */
    override fun getLeadNoteStatus(): LiveData<Resource<StatusResponse>> = editLeadNoteResult

    /**
     * Returns the holder written by removeLeadDeal.
     */
    override fun getLeadUnlinkStatus(): LiveData<Resource<StatusResponse>> = deleteLeadDealsResult

    /**
     * Returns the holder written by changeLeadStatus.
     */
    override fun getLeadDeleteStatus(): LiveData<Resource<StatusResponse>> = changeLeadStatusResult

    /**
     * Returns the holder written by deleteLeadNote.
     */
    override fun getLeadMergeStatus(): LiveData<Resource<StatusResponse>> = deleteLeadNoteResult

    /**
     * Returns the per-company holder written by loadLeadCompanyDetails, not the full list from
     * loadLeadCompanies.
     */
    override fun getLeadCompanyList(): LiveData<Resource<List<LeadCompany>>> = leadCompanyDetails

    override fun getLeadCompanies(): LiveData<Resource<List<LeadCompany>>> = leadCompanies

    /**
     * Returns the holder written by deleteLeadCompany.
     */
    override fun getLeadAddStatus(): LiveData<Resource<StatusResponse>> = deleteLeadCompanyResult

    /**
     * Returns the holder written by addLeadCompany.
     */
    override fun getLeadChangeStatus(): LiveData<Resource<StatusResponse>> = createLeadCompanyResult

    /**
     * Returns the holder written by insertDefaultLeadStatus.
     */
    override fun getLeadTransferStatus(): LiveData<Resource<StatusResponse>> = defaultLeadStatusResult

    /**
     * Returns the holder written by editLeadStatus.
     */
    override fun getLeadStatusUpdate(): LiveData<Resource<StatusResponse>> = editLeadStatusResult

    /**
     * Returns the holder written by setLeadTags.
     */
    override fun getLeadSyncStatus(): LiveData<Resource<StatusResponse>> = reorderLeadStatusResult

    override fun getLeadSourceStatistics(): LiveData<Resource<List<LeadSourceStatistic>>> = leadSourceStatistics

    /**
     * Returns the status-change statistics from loadLeadStatusBreakdown, not those from
     * loadLeadStatusStatistics.
     */
    override fun getLeadStatusBreakdown(): LiveData<Resource<List<LeadStatusStatistic>>> = leadStatusChangeStatistics

    override fun getLeadIndustryStatistics(): LiveData<Resource<List<LeadIndustryStatistic>>> = leadIndustryStatistics

    override fun getLeadStatusStatistics(): LiveData<Resource<List<LeadStatusStatistic>>> = leadStatusStatistics

    /**
     * Returns the holder written by loadLeadsCreatedStatistic.
     */
    override fun getLeadsCreatedSummary(): LiveData<Resource<LeadsCreatedStatistic>> = leadsCreatedStatistics

    /**
     * Returns the owner statistics written by loadLeadStatisticDetails.
     */
    override fun getLeadStatisticDetails(): LiveData<Resource<List<LeadStatisticDetails>>> = leadOwnerStatistics

    override fun getLeadsGrowthStatistic(): LiveData<Resource<LeadsGrowthStatistic>> = leadsGrowthStatistics

    /**
     * Returns the holder written by loadLeadsCreatedStatisticRange, which is separate from
     * getLeadsCreatedSummary's holder.
     */
    override fun getLeadsCreatedStatisticRange(): LiveData<Resource<LeadsCreatedStatistic>> = leadYearlyCreatedStatistics

    /**
     * Returns the holder written by loadEmployees.
     */
    override fun getEmployees(): LiveData<Resource<List<Employee>>> = employees

    /**
     * Deletes one note, identified by both leadNo and leadNoteNo. The reply goes to
     * deleteLeadNoteResult, which is read through getLeadMergeStatus.
     */
    override fun deleteLeadNote(apiKey: String, leadNo: String, leadNoteNo: String) {
        apiService.deleteLeadNote(
            apiKey,
            leadNo,
            leadNoteNo
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteLeadNoteResult.value = Resource(data = response.body())
                    Logger.d("$tag deleteLeadNote() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLeadNoteResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag deleteLeadNote() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteLeadNoteResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag deleteLeadNote() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Sends the whole list of lead status numbers to editLeadStatusOrder in the order given, and
     * an empty list is forwarded as is. How the list is encoded is decided by the ApiService
     * declaration; the reply goes to reorderLeadStatusResult.
     */
    override fun setLeadTags(apiKey: String, leadStatusNo: List<String>) {
        apiService.editLeadStatusOrder(apiKey, leadStatusNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // The log lines of this method use the reorderLeadStatus() name.
                    reorderLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag reorderLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    reorderLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag reorderLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                reorderLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag reorderLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Fetches one company's details and expects a list back, which is stored whole in
     * leadCompanyDetails. Callers pick the entry they need from getLeadCompanyList.
     */
    override fun loadLeadCompanyDetails(apiKey: String, leadCompanyNo: String) {
        apiService.getLeadCompanyDetails(apiKey, leadCompanyNo).enqueue(object : Callback<List<LeadCompany>> {
            override fun onResponse(call: Call<List<LeadCompany>>, response: Response<List<LeadCompany>>) {
                try {
                    leadCompanyDetails.value = Resource(data = response.body())
                    Logger.d("$tag getLeadCompanyDetails() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadCompanyDetails.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadCompanyDetails() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadCompany>>, t: Throwable) {
                leadCompanyDetails.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadCompanyDetails() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Calls getLeadHistories for leadNo and stores the status history list in leadStatusHistory.
     */
    override fun loadLeadStatusHistory(apiKey: String, leadNo: String) {
        apiService.getLeadHistories(
            apiKey,
            leadNo
        ).enqueue(object : Callback<List<LeadStatusHistory>> {
            override fun onResponse(call: Call<List<LeadStatusHistory>>, response: Response<List<LeadStatusHistory>>) {
                try {
                    leadStatusHistory.value = Resource(data = response.body())
                    Logger.d("$tag getLeadStatusHistory() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadStatusHistory.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadStatusHistory() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadStatusHistory>>, t: Throwable) {
                leadStatusHistory.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadStatusHistory() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * The only method that accepts nullable key arguments. Null apiKey or employeeNo is turned
     * into an empty string by orEmpty before the call, so apiService always receives non-null
     * values. The list lands in employees.
     */
    override fun loadEmployees(apiKey: String?, employeeNo: String?) {
        apiService.getEmployee(
            apiKey.orEmpty(),
            employeeNo.orEmpty()
        ).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employees.value = Resource(data = response.body())
                    Logger.d("$tag getEmployee() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    employees.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getEmployee() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getEmployee() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads the handover history for leadNo into leadHandoverHistory. This holder is separate from
     * the status history, so the two lists load independently.
     */
    override fun loadLeadHandoverHistory(apiKey: String, leadNo: String) {
        apiService.getLeadHandoverHistory(
            apiKey,
            leadNo
        ).enqueue(object : Callback<List<LeadHandoverHistory>> {
            override fun onResponse(call: Call<List<LeadHandoverHistory>>, response: Response<List<LeadHandoverHistory>>) {
                try {
                    leadHandoverHistory.value = Resource(data = response.body())
                    Logger.d("$tag getLeadHandoverHistory() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadHandoverHistory.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadHandoverHistory() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadHandoverHistory>>, t: Throwable) {
                leadHandoverHistory.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadHandoverHistory() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Adds a note with its content and date to leadNo. The reply goes to createLeadNotesResult,
     * which getLeadStatusChange returns.
     */
    override fun addLeadNote(apiKey: String, leadNo: String, noteContent: String, noteDate: String) {
        apiService.createLeadNote(
            apiKey,
            leadNo,
            noteContent,
            noteDate
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createLeadNotesResult.value = Resource(data = response.body())
                    Logger.d("$tag createLeadNotes() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    createLeadNotesResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag createLeadNotes() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createLeadNotesResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag createLeadNotes() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Moves leadNo to leadStatusNo as of statusDate, with an optional closeDealStatus that may be
     * null. The reply goes to changeLeadStatusResult, which getLeadDeleteStatus returns.
     */
    override fun changeLeadStatus(apiKey: String, leadNo: String, leadStatusNo: String, statusDate: String, closeDealStatus: String?) {
        apiService.changeLeadStatus(
            apiKey,
            leadNo,
            leadStatusNo,
            statusDate,
            closeDealStatus
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    changeLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag changeLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    changeLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag changeLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                changeLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag changeLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads status statistics between fromDate and toDate. The dates are passed through as strings
     * without parsing, and a fixed fourth argument "1" is sent that callers cannot change.
     */
    override fun loadLeadStatusStatistics(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadStatusStatistics(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<List<LeadStatusStatistic>> {
            // As in the other loaders, a non-2xx reply publishes null data here, so a chart
            // observer cannot tell an empty period from a rejected request by data alone.
            override fun onResponse(call: Call<List<LeadStatusStatistic>>, response: Response<List<LeadStatusStatistic>>) {
                try {
                    leadStatusStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadStatusStatistic() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadStatusStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadStatusStatistic() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadStatusStatistic>>, t: Throwable) {
                leadStatusStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadStatusStatistic() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads source statistics for the date range, with the same fixed "1" as the other statistic
     * loaders, into leadSourceStatistics.
     */
    override fun loadLeadSourceStatistics(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadSourceStatisticDetails(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<List<LeadSourceStatistic>> {
            override fun onResponse(call: Call<List<LeadSourceStatistic>>, response: Response<List<LeadSourceStatistic>>) {
                try {
                    leadSourceStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadSourceStats() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadSourceStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadSourceStats() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadSourceStatistic>>, t: Throwable) {
                leadSourceStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadSourceStats() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Calls the owner statistics endpoint for the date range with the fixed "1" and stores the
     * list in leadOwnerStatistics.
     */
    override fun loadLeadStatisticDetails(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadOwnerStatisticDetails(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<List<LeadStatisticDetails>> {
            override fun onResponse(call: Call<List<LeadStatisticDetails>>, response: Response<List<LeadStatisticDetails>>) {
                try {
                    leadOwnerStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadOwnerStats() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadOwnerStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadOwnerStats() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadStatisticDetails>>, t: Throwable) {
                leadOwnerStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadOwnerStats() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Calls getLeadsCreatedDetails for the date range with the fixed "1"; the reply goes to
     * leadsCreatedStatistics, which getLeadsCreatedSummary returns.
     */
    override fun loadLeadsCreatedStatistic(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadsCreatedDetails(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<LeadsCreatedStatistic> {
            override fun onResponse(call: Call<LeadsCreatedStatistic>, response: Response<LeadsCreatedStatistic>) {
                try {
                    leadsCreatedStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadsCreatedStatistic() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadsCreatedStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadsCreatedStatistic() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<LeadsCreatedStatistic>, t: Throwable) {
                leadsCreatedStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadsCreatedStatistic() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Replaces the content and date of note leadNoteNo under leadNo. The reply goes to
     * editLeadNoteResult.
     */
    override fun editLeadNote(apiKey: String, leadNo: String, leadNoteNo: String, noteContent: String, noteDate: String) {
        apiService.editLeadNote(
            apiKey,
            leadNo,
            leadNoteNo,
            noteContent,
            noteDate
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editLeadNoteResult.value = Resource(data = response.body())
                    Logger.d("$tag editLeadNote() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    editLeadNoteResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag editLeadNote() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editLeadNoteResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag editLeadNote() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Creates a deal under leadNo. dealAmount is forwarded as a string, so any number formatting
     * must happen before this call. The reply goes to createLeadDealsResult.
     */
    override fun addLeadDeal(apiKey: String, leadNo: String, dealName: String, dealDate: String, dealAmount: String, closeDealStatus: String?) {
        apiService.createLeadDeal(
            apiKey,
            leadNo,
            dealName,
            dealDate,
            dealAmount,
            closeDealStatus
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createLeadDealsResult.value = Resource(data = response.body())
                    Logger.d("$tag createLeadDeals() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    createLeadDealsResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag createLeadDeals() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createLeadDealsResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag createLeadDeals() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Same request shape and result type as loadLeadsCreatedStatistic but calls
     * getYearlyLeadsCreatedDetails and stores the result in a separate holder, so both views can
     * be loaded without overwriting each other.
     */
    override fun loadLeadsCreatedStatisticRange(apiKey: String, fromDate: String, toDate: String) {
        apiService.getYearlyLeadsCreatedDetails(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<LeadsCreatedStatistic> {
            override fun onResponse(call: Call<LeadsCreatedStatistic>, response: Response<LeadsCreatedStatistic>) {
                try {
                    leadYearlyCreatedStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadYearlyCreatedStats() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadYearlyCreatedStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadYearlyCreatedStats() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<LeadsCreatedStatistic>, t: Throwable) {
                leadYearlyCreatedStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadYearlyCreatedStats() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Deletes dealNo under leadNo. The reply goes to deleteLeadDealsResult, which
     * getLeadUnlinkStatus returns.
     */
    override fun removeLeadDeal(apiKey: String, leadNo: String, dealNo: String) {
        apiService.deleteLeadDeal(
            apiKey,
            leadNo,
            dealNo
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteLeadDealsResult.value = Resource(data = response.body())
                    Logger.d("$tag deleteLeadDeals() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLeadDealsResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag deleteLeadDeals() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteLeadDealsResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag deleteLeadDeals() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads industry statistics for the date range, with the fixed "1", into
     * leadIndustryStatistics.
     */
    override fun loadLeadIndustryStatistics(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadIndustryStatisticDetails(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<List<LeadIndustryStatistic>> {
            override fun onResponse(call: Call<List<LeadIndustryStatistic>>, response: Response<List<LeadIndustryStatistic>>) {
                try {
                    leadIndustryStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadIndustryStats() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadIndustryStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadIndustryStats() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadIndustryStatistic>>, t: Throwable) {
                leadIndustryStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadIndustryStats() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads growth statistics for the date range, with the fixed "1". The result is a single
     * LeadsGrowthStatistic, not a list.
     */
    override fun loadLeadsGrowthStatistic(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadsGrowthStatistics(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<LeadsGrowthStatistic> {
            override fun onResponse(call: Call<LeadsGrowthStatistic>, response: Response<LeadsGrowthStatistic>) {
                try {
                    leadsGrowthStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadsGrowthStats() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadsGrowthStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadsGrowthStats() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<LeadsGrowthStatistic>, t: Throwable) {
                leadsGrowthStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadsGrowthStats() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Calls getLeadStatusChangeStatistics for the date range with the fixed "1" and stores the
     * list in leadStatusChangeStatistics, which getLeadStatusBreakdown returns.
     */
    override fun loadLeadStatusBreakdown(apiKey: String, fromDate: String, toDate: String) {
        apiService.getLeadStatusChangeStatistics(
            apiKey,
            fromDate,
            toDate,
            "1"
        ).enqueue(object : Callback<List<LeadStatusStatistic>> {
            override fun onResponse(call: Call<List<LeadStatusStatistic>>, response: Response<List<LeadStatusStatistic>>) {
                try {
                    leadStatusChangeStatistics.value = Resource(data = response.body())
                    Logger.d("$tag getLeadStatusChangeStatistic() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadStatusChangeStatistics.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadStatusChangeStatistic() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadStatusStatistic>>, t: Throwable) {
                leadStatusChangeStatistics.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadStatusChangeStatistic() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads every note of leadNo into leadNotes. After addLeadNote, editLeadNote or
     * deleteLeadNote, the list changes only if this method is called again.
     */
    override fun loadLeadNotes(apiKey: String, leadNo: String) {
        apiService.getLeadNotes(
            apiKey,
            leadNo
        ).enqueue(object : Callback<List<LeadNotes>> {
            override fun onResponse(call: Call<List<LeadNotes>>, response: Response<List<LeadNotes>>) {
                try {
                    leadNotes.value = Resource(data = response.body())
                    Logger.d("$tag getLeadNotes() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadNotes.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadNotes() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadNotes>>, t: Throwable) {
                leadNotes.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadNotes() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Deletes a lead status by number. The reply goes to deleteLeadStatusResult, which
     * getLeadRestoreStatus returns.
     */
    override fun deleteLeadStatus(apiKey: String, leadStatusNo: String) {
        apiService.deleteLeadStatus(
            apiKey,
            leadStatusNo
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag deleteLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag deleteLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag deleteLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Same extras as addLeadCompany, with leadCompanyNo added after the key to identify the
     * company. All twenty-two extras are sent on every edit, so passing null for one forwards null
     * rather than leaving it out.
     */
    override fun editLeadCompany(
        apiKey: String,
        leadCompanyNo: String,
        leadCompanyName: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        extra5: String?,
        extra6: String?,
        extra7: String?,
        extra8: String?,
        extra9: String?,
        extra10: String?,
        extra11: String?,
        extra12: String?,
        extra13: String?,
        extra14: String?,
        extra15: String?,
        extra16: String?,
        extra17: String?,
        extra18: String?,
        extra19: String?,
        extra20: String?,
        extra21: String?,
        extra22: String?
    ) {
        // Argument order must stay identical to the ApiService declaration; the compiler cannot
        // catch a swap between the String? extras.
        apiService.editLeadCompany(
            apiKey,
            leadCompanyNo,
            leadCompanyName,
            extra1,
            extra2,
            extra3,
            extra4,
            extra5,
            extra6,
            extra7,
            extra8,
            extra9,
            extra10,
            extra11,
            extra12,
            extra13,
            extra14,
            extra15,
            extra16,
            extra17,
            extra18,
            extra19,
            extra20,
            extra21,
            extra22
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editLeadCompanyResult.value = Resource(data = response.body())
                    Logger.d("$tag editLeadCompany() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    editLeadCompanyResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag editLeadCompany() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editLeadCompanyResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag editLeadCompany() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Renames and recolours a lead status. The reply goes to editLeadStatusResult, which
     * getLeadStatusUpdate returns.
     */
    override fun editLeadStatus(apiKey: String, leadStatusNo: String, leadStatusName: String, hexColor: String) {
        apiService.editLeadStatus(
            apiKey,
            leadStatusNo,
            leadStatusName,
            hexColor
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editLeadStatusResult.value = Resource(data = response.body())
                    Logger.d("$tag editLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    editLeadStatusResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag editLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editLeadStatusResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag editLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Despite its name this returns nothing: it enqueues the lead list request, and the LeadList
     * arrives later through getLeadList.
     */
    override fun getLeads(apiKey: String) {
        apiService.getLeads(
            apiKey
        ).enqueue(object : Callback<LeadList> {
            override fun onResponse(call: Call<LeadList>, response: Response<LeadList>) {
                try {
                    // If two getLeads calls overlap, the holder keeps whichever reply arrives
                    // last, which may belong to the earlier request.
                    leadsResult.value = Resource(data = response.body())
                    Logger.d("$tag getLeads() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadsResult.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeads() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<LeadList>, t: Throwable) {
                leadsResult.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeads() onFailure message ${t.localizedMessage}")
            }
        })
    }

    /**
     * Loads every lead status for the key into leadStatusList. Create, edit, delete and reorder
     * calls do not refresh this list, so it changes only when this method runs again.
     */
    override fun loadLeadStatuses(apiKey: String) {
        apiService.getLeadStatus(
            apiKey
        ).enqueue(object : Callback<List<LeadStatus>> {
            override fun onResponse(call: Call<List<LeadStatus>>, response: Response<List<LeadStatus>>) {
                try {
                    leadStatusList.value = Resource(data = response.body())
                    Logger.d("$tag getLeadStatus() onResponse try response code ${gson.toJson(response.code())}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    leadStatusList.value = Resource(null, e.localizedMessage)
                    Logger.e("$tag getLeadStatus() onResponse catch response code ${gson.toJson(response.code())} message ${e.localizedMessage}")
                }
            }

            override fun onFailure(call: Call<List<LeadStatus>>, t: Throwable) {
                leadStatusList.value = Resource(null, t.localizedMessage)
                Logger.e("$tag getLeadStatus() onFailure message ${t.localizedMessage}")
            }
        })
    }
}
