package app.network.api

import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.DailyLogResponse
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.SybeRo
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.data.response.VisitingResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The company's server. Every call is a form-encoded POST to api/<name>, with the fields under the
 * names that the callers give the arguments.
 */
interface ApiService {
    // region core

    // endregion

    // region hr

    // endregion

    // region biz

    // endregion

    // region history
    @FormUrlEncoded
    @POST("api/getBudgetLog")
    fun getBudgetLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?
    ): Call<List<Budget>>

    @FormUrlEncoded
    @POST("api/getAssessmentLogs")
    fun getAssessmentLogs(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?
    ): Call<List<Task>>

    @FormUrlEncoded
    @POST("api/getAbsenceLog")
    fun getAbsenceLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?
    ): Call<List<Absence>>

    @FormUrlEncoded
    @POST("api/getRaldaRiaLog")
    fun getRaldaRiaLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?
    ): Call<List<RaldaRia>>

    @FormUrlEncoded
    @POST("api/getClaimLog")
    fun getClaimLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?
    ): Call<List<Claim>>

    @FormUrlEncoded
    @POST("api/getAttendanceLog")
    fun getAttendanceLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("locationID") locationID: List<String>?
    ): Call<List<ClockingHistory>>

    @FormUrlEncoded
    @POST("api/getStayLog")
    fun getStayLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("locationID") locationID: List<String>?
    ): Call<List<SybeRo>>

    @FormUrlEncoded
    @POST("api/getVisitingLogHistory")
    fun getVisitingLogHistory(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("locationID") locationID: List<String>?
    ): Call<List<VisitingResponse>>

    @FormUrlEncoded
    @POST("api/getVisitedLogHistory")
    fun getVisitedLogHistory(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("locationID") locationID: List<String>?
    ): Call<List<VisitedResponse>>

    @FormUrlEncoded
    @POST("api/getTripLog")
    fun getTripLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("tripID") tripID: String
    ): Call<List<TripHistory>>

    @FormUrlEncoded
    @POST("api/getDailyLog")
    fun getDailyLog(
        @Field("apiKey") apiKey: String,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rowLimit") rowLimit: String,
        @Field("index") index: String,
        @Field("isCompany") isCompany: String,
        @Field("isSubadmin") isSubadmin: String,
        @Field("lstBranchID") lstBranchID: List<String>?,
        @Field("lstDivisionID") lstDivisionID: List<String>?,
        @Field("lstDepartmentID") lstDepartmentID: List<String>?,
        @Field("lstPositionID") lstPositionID: List<String>?,
        @Field("lstEmpsID") lstEmpsID: List<String>?,
        @Field("locationIDs") locationIDs: List<String>?,
        @Field("showAllDay") showAllDay: String
    ): Call<DailyLogResponse>

    @FormUrlEncoded
    @POST("api/getExpiredPackages")
    fun getExpiredPackages(@Field("apiKey") apiKey: String): Call<HistoryPackageResponse>

    @FormUrlEncoded
    @POST("api/getEmployeeList")
    fun getEmployeeList(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<Employee>>

    @FormUrlEncoded
    @POST("api/getBranches")
    fun getBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    @FormUrlEncoded
    @POST("api/getDivisions")
    fun getDivisions(@Field("apiKey") apiKey: String): Call<List<Division>>

    @FormUrlEncoded
    @POST("api/getDepartments")
    fun getDepartments(@Field("apiKey") apiKey: String): Call<List<Department>>

    @FormUrlEncoded
    @POST("api/getPositions")
    fun getPositions(@Field("apiKey") apiKey: String): Call<List<Position>>
    // endregion

    // region crmkpi

    // endregion
}
