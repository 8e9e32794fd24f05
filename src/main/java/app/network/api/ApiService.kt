/*
 * Declares, for Retrofit, every request the app sends to the company's server, grouped in regions
 * by feature. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. The reply is converted into the declared type by the converter the Retrofit
 * instance was built with. A null field value is left out of the form. A List becomes one field
 * per element under the same name, so an empty list sends nothing. Most calls send the session key
 * as apiKey; the employee, schedule and some other calls send it as token.
 */
package app.network.api

import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.data.response.BudgetUsageResponse
import co.evnero.bosscompany.data.response.BudgetRequestResponse
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.BudgetEmployeeResponse
import co.evnero.bosscompany.data.response.BudgetDashboardResponse
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClockingHistory
import co.evnero.bosscompany.data.response.DailyLogResponse
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.SybeRo
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.TripHistory
import co.evnero.bosscompany.data.response.VisitedResponse
import co.evnero.bosscompany.data.response.VisitingResponse
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.StorageLeft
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
import co.evnero.bosscompany.data.response.StatusResponseKpi
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.RoleDetails
import co.evnero.bosscompany.data.response.ManageRole
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import okhttp3.ResponseBody

/**
 * The company's server. Every call is a form-encoded POST to api/<name>, with the fields under the
 * names that the callers give the arguments.
 */
interface ApiService {
    // region core
    @FormUrlEncoded
    @POST("api/checkLatestVersion")
    fun checkLatestVersion(
        @Field("versionName") versionName: String,
        @Field("versionCode") versionCode: String,
        @Field("isAndroid") isAndroid: String,
        @Field("isCompanyApp") isCompanyApp: String
    ): Call<LatestVersion>

    /**
     * Sends the typed user name and password with the device uuid and a type string. The reply is
     * parsed as LoginResponse.
     */
    @FormUrlEncoded
    @POST("api/processLogin")
    fun processLogin(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("uuid") uuid: String,
        @Field("type") type: String
    ): Call<LoginResponse>

    /**
     * Sends no session key; the account is named only by username and email.
     */
    @FormUrlEncoded
    @POST("api/forgotPassword")
    fun forgotPassword(@Field("username") username: String, @Field("email") email: String): Call<StatusResponse>

    /**
     * The field here is userName, while login and password recovery use username; no session key
     * is sent.
     */
    @FormUrlEncoded
    @POST("api/sendEmailVerification")
    fun sendEmailVerification(@Field("userName") userName: String, @Field("email") email: String): Call<StatusResponse>

    /**
     * Pairs a phone number with the code the user typed and sends no key, unlike
     * verifyPhoneCodeWithApiKey.
     */
    @FormUrlEncoded
    @POST("api/verifyPhoneCode")
    fun verifyPhoneCode(
        @Field("phoneNumber") phoneNumber: String,
        @Field("verificationCode") verificationCode: String
    ): Call<StatusResponse>

    /**
     * uuid is nullable; when the caller has none, the uuid field is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/checkPhoneNumber")
    fun checkPhoneNumber(
        @Field("username") username: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("uuid") uuid: String?
    ): Call<StatusResponse>

    /**
     * Registers a new company account. website is the only nullable field and is left out when
     * null; every other field is always sent, even when blank.
     */
    @FormUrlEncoded
    @POST("api/registerCompany")
    fun registerCompany(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("companyName") companyName: String,
        @Field("email") email: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("telephoneNumber") telephoneNumber: String,
        @Field("fax") fax: String,
        @Field("address") address: String,
        @Field("website") website: String?,
        @Field("picName") picName: String
    ): Call<StatusResponse>

    // endregion

    // region org
    @FormUrlEncoded @POST("api/getBranches")
    fun getBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    /**
     * Same request shape and reply type as getBranches and getBranchList; only the endpoint name
     * differs.
     */
    @FormUrlEncoded @POST("api/fetchBranches")
    fun fetchBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    /**
     * Third branch lookup with the same single apiKey field and List<Branch> reply.
     */
    @FormUrlEncoded @POST("api/getBranchList")
    fun getBranchList(@Field("apiKey") apiKey: String): Call<List<Branch>>

    /**
     * lats and lngs each become repeated fields with no brackets in the name, in their own list
     * order. An empty list sends no field of that name.
     */
    @FormUrlEncoded @POST("api/addBranch")
    fun addBranch(
        @Field("apiKey") apiKey: String, @Field("branchName") branchName: String, @Field("address") address: String,
        @Field("phone") phone: String, @Field("telephone") telephone: String, @Field("deviceID") deviceID: String,
        @Field("lats") lats: List<String>, @Field("lngs") lngs: List<String>
    ): Call<StatusResponse>

    /**
     * Same fields as addBranch, plus branchNo and companyID to name the branch being changed.
     */
    @FormUrlEncoded @POST("api/updateBranch")
    fun updateBranch(
        @Field("branchNo") branchNo: String, @Field("apiKey") apiKey: String, @Field("branchName") branchName: String,
        @Field("address") address: String, @Field("phone") phone: String, @Field("telephone") telephone: String,
        @Field("deviceID") deviceID: String, @Field("companyID") companyID: String,
        @Field("lats") lats: List<String>, @Field("lngs") lngs: List<String>
    ): Call<StatusResponse>

    /**
     * Sends the selection as one cekBox string, not a list, so the caller decides how it is
     * packed.
     */
    @FormUrlEncoded @POST("api/updateCheckBox")
    fun updateCheckBox(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    /**
     * Returns the departments as a list, sending only the key.
     */
    @FormUrlEncoded @POST("api/getDepartments")
    fun getDepartments(@Field("apiKey") apiKey: String): Call<List<Department>>

    /**
     * Same shape and reply as getDepartments, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getDepartmentList")
    fun getDepartmentList(@Field("apiKey") apiKey: String): Call<List<Department>>

    /**
     * Sends only the new name; the server assigns the department number.
     */
    @FormUrlEncoded @POST("api/addDepartment")
    fun addDepartment(@Field("apiKey") apiKey: String, @Field("departmentName") departmentName: String): Call<StatusResponse>

    /**
     * The department number comes first, then the key. Retrofit matches fields by annotation, so
     * argument order only matters to Kotlin callers.
     */
    @FormUrlEncoded @POST("api/editDepartment")
    fun editDepartment(
        @Field("departmentNo") departmentNo: String, @Field("apiKey") apiKey: String,
        @Field("departmentName") departmentName: String
    ): Call<StatusResponse>

    /**
     * As with deleteDivision and deletePosition, the departments to delete travel in one cekBox
     * string.
     */
    @FormUrlEncoded @POST("api/deleteDepartment")
    fun deleteDepartment(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    /**
     * Returns the divisions as a list, sending only the key.
     */
    @FormUrlEncoded @POST("api/getDivisions")
    fun getDivisions(@Field("apiKey") apiKey: String): Call<List<Division>>

    /**
     * Same shape and reply as getDivisions, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getDivisionList")
    fun getDivisionList(@Field("apiKey") apiKey: String): Call<List<Division>>

    /**
     * Sends only the new division name with the key.
     */
    @FormUrlEncoded @POST("api/addDivision")
    fun addDivision(@Field("apiKey") apiKey: String, @Field("divisionName") divisionName: String): Call<StatusResponse>

    /**
     * Renames the division named by divisionNo.
     */
    @FormUrlEncoded @POST("api/editDivision")
    fun editDivision(
        @Field("divisionNo") divisionNo: String, @Field("apiKey") apiKey: String,
        @Field("divisionName") divisionName: String
    ): Call<StatusResponse>

    /**
     * The divisions to delete travel in one cekBox string, as in the other org deletes.
     */
    @FormUrlEncoded @POST("api/deleteDivision")
    fun deleteDivision(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    /**
     * The only org lookup whose apiKey is nullable; a null key leaves the field out entirely.
     */
    @FormUrlEncoded @POST("api/getPositions")
    fun getPositions(@Field("apiKey") apiKey: String?): Call<List<Position>>

    /**
     * Same reply as getPositions, but the key is required here.
     */
    @FormUrlEncoded @POST("api/getPositionList")
    fun getPositionList(@Field("apiKey") apiKey: String): Call<List<Position>>

    /**
     * Sends only the new position name with the key.
     */
    @FormUrlEncoded @POST("api/addPosition")
    fun addPosition(@Field("apiKey") apiKey: String, @Field("positionName") positionName: String): Call<StatusResponse>

    /**
     * Renames the position named by positionNo.
     */
    @FormUrlEncoded @POST("api/editPosition")
    fun editPosition(
        @Field("positionNo") positionNo: String, @Field("apiKey") apiKey: String,
        @Field("positionName") positionName: String
    ): Call<StatusResponse>

    /**
     * The positions to delete travel in one cekBox string.
     */
    @FormUrlEncoded @POST("api/deletePosition")
    fun deletePosition(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    /**
     * Both token and sort are nullable and are left out when null. A second getEmployees overload
     * in the news region posts to the same path with apiKey, userName and isActive instead.
     */
    @FormUrlEncoded @POST("api/getEmployees")
    fun getEmployees(@Field("token") token: String?, @Field("sort") sort: String?): Call<List<Employee>>

    /**
     * Sends only the nullable token; the reply is one EmployeeLeft object, not a list.
     */
    @FormUrlEncoded @POST("api/getEmployeeLeft")
    fun getEmployeeLeft(@Field("token") token: String?): Call<co.evnero.bosscompany.data.response.EmployeeLeft>

    /**
     * Returns the schedules for the token, as a list of ScheduleResponse.
     */
    @FormUrlEncoded @POST("api/getSchedules")
    fun getSchedules(@Field("token") token: String?): Call<List<co.evnero.bosscompany.data.response.ScheduleResponse>>

    /**
     * The employees to delete travel in one cekBox string, with the key sent as token.
     */
    @FormUrlEncoded @POST("api/deleteEmployee")
    fun deleteEmployee(@Field("token") token: String?, @Field("cekBox") cekBox: String): Call<StatusResponse>

    /**
     * Same cekBox selection as deleteEmployee, plus a formSubAdmin string.
     */
    @FormUrlEncoded @POST("api/resetUuid")
    fun resetUuid(@Field("token") token: String?, @Field("cekBox") cekBox: String, @Field("formSubAdmin") formSubAdmin: String): Call<StatusResponse>

    /**
     * Creates an employee with profile, placement, clocking rules and leave allowances. photo and
     * substituteAnnualLeave may be null and are then left out, and the two branch lists go out as
     * repeated fields. The leave counts are Ints sent as decimal text; for example, annualLeave 12
     * is sent as 12. The Phone field keeps its capital P.
     */
    @FormUrlEncoded @POST("api/insertEmployee")
    fun insertEmployee(
        @Field("token") token: String?,
        @Field("employeeID") employeeID: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("emailAddress") emailAddress: String,
        @Field("employeeName") employeeName: String,
        @Field("address") address: String,
        @Field("birthPlace") birthPlace: String,
        @Field("birthDate") birthDate: String,
        @Field("Phone") Phone: String,
        @Field("hp") hp: String,
        @Field("isMale") isMale: String,
        @Field("branchNo") branchNo: String,
        @Field("departmentNo") departmentNo: String,
        @Field("divisionNo") divisionNo: String,
        @Field("positionNo") positionNo: String,
        @Field("photo") photo: String?,
        @Field("isPhotoRequired") isPhotoRequired: String,
        @Field("isSubAdmin") isSubAdmin: String,
        @Field("isClockingAllBranch") isClockingAllBranch: String,
        @Field("isNotifyClocking") isNotifyClocking: String,
        @Field("isNotifyTrip") isNotifyTrip: String,
        @Field("companyRoleID") companyRoleID: String,
        @Field("clockBranches") clockBranches: List<String>,
        @Field("isAllowSelectedBranches") isAllowSelectedBranches: String,
        @Field("notAllowClockBranches") notAllowClockBranches: List<String>,
        @Field("isAllowClockingOutsideBranch") isAllowClockingOutsideBranch: String,
        @Field("isAutoApproveClockingReq") isAutoApproveClockingReq: String,
        @Field("substituteAnnualLeave") substituteAnnualLeave: String?,
        @Field("annualLeave") annualLeave: Int,
        @Field("sickLeave") sickLeave: Int,
        @Field("business") business: Int,
        @Field("reimbursement") reimbursement: Int,
        @Field("totalAbsent") totalAbsent: Int,
        @Field("specialLeave") specialLeave: Int,
        @Field("unpaidLeave") unpaidLeave: Int,
        @Field("maternityLeave") maternityLeave: Int,
        @Field("marriageLeave") marriageLeave: Int,
        @Field("otherLeave") otherLeave: Int,
        @Field("clockingType") clockingType: String
    ): Call<StatusResponse>

    /**
     * Mirrors insertEmployee with employeeNo placed first. It adds isNonActive and a nullable
     * profileRemark, and has no companyRoleID field.
     */
    @FormUrlEncoded @POST("api/editEmployee")
    fun editEmployee(
        @Field("employeeNo") employeeNo: String,
        @Field("token") token: String?,
        @Field("employeeID") employeeID: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("emailAddress") emailAddress: String,
        @Field("employeeName") employeeName: String,
        @Field("address") address: String,
        @Field("birthPlace") birthPlace: String,
        @Field("birthDate") birthDate: String,
        @Field("Phone") Phone: String,
        @Field("hp") hp: String,
        @Field("isMale") isMale: String,
        @Field("branchNo") branchNo: String,
        @Field("departmentNo") departmentNo: String,
        @Field("divisionNo") divisionNo: String,
        @Field("positionNo") positionNo: String,
        @Field("photo") photo: String?,
        @Field("isPhotoRequired") isPhotoRequired: String,
        @Field("isSubAdmin") isSubAdmin: String,
        @Field("isClockingAllBranch") isClockingAllBranch: String,
        @Field("isNotifyClocking") isNotifyClocking: String,
        @Field("isNotifyTrip") isNotifyTrip: String,
        @Field("isNonActive") isNonActive: String,
        @Field("profileRemark") profileRemark: String?,
        @Field("clockBranches") clockBranches: List<String>,
        @Field("isAllowSelectedBranches") isAllowSelectedBranches: String,
        @Field("notAllowClockBranches") notAllowClockBranches: List<String>,
        @Field("isAllowClockingOutsideBranch") isAllowClockingOutsideBranch: String,
        @Field("isAutoApproveClockingReq") isAutoApproveClockingReq: String,
        @Field("substituteAnnualLeave") substituteAnnualLeave: String?,
        @Field("annualLeave") annualLeave: Int,
        @Field("sickLeave") sickLeave: Int,
        @Field("business") business: Int,
        @Field("reimbursement") reimbursement: Int,
        @Field("totalAbsent") totalAbsent: Int,
        @Field("specialLeave") specialLeave: Int,
        @Field("unpaidLeave") unpaidLeave: Int,
        @Field("maternityLeave") maternityLeave: Int,
        @Field("marriageLeave") marriageLeave: Int,
        @Field("otherLeave") otherLeave: Int,
        @Field("clockingType") clockingType: String
    ): Call<StatusResponse>

    /**
     * Returns the roles for the given username as a list of Role.
     */
    @FormUrlEncoded @POST("api/getRoleList")
    fun getRoleList(@Field("apiKey") apiKey: String, @Field("username") username: String): Call<List<Role>>

    /**
     * Returns one role's details, chosen by companyRoleID.
     */
    @FormUrlEncoded @POST("api/getRoleDetails")
    fun getRoleDetails(@Field("apiKey") apiKey: String, @Field("companyRoleID") companyRoleID: String): Call<RoleDetails>

    /**
     * Deletes the role named by companyRoleID.
     */
    @FormUrlEncoded @POST("api/deleteRole")
    fun deleteRole(@Field("apiKey") apiKey: String, @Field("companyRoleID") companyRoleID: String): Call<StatusResponse>

    /**
     * Builds a role from allow flags and module switches, with read, create, update and delete
     * flags per module. Five scope lists of branch, division, department, position and employee
     * numbers go out as repeated fields. Every flag is a non-null String, so each flag field is
     * always present. The reply is a ManageRole, not a StatusResponse.
     */
    @FormUrlEncoded @POST("api/addRole")
    fun addRole(
        @Field("apiKey") apiKey: String, @Field("roleName") roleName: String, @Field("allowMngPackage") allowMngPackage: String,
        @Field("allowInsertLog") allowInsertLog: String, @Field("allowViewReport") allowViewReport: String, @Field("allowViewMibeRen") allowViewMibeRen: String,
        @Field("allowCancelTrip") allowCancelTrip: String, @Field("allowAbortTrip") allowAbortTrip: String, @Field("allowMngBulletin") allowMngBulletin: String,
        @Field("allowMngSettlement") allowMngSettlement: String, @Field("allowMngClaimType") allowMngClaimType: String, @Field("moduleBranch") moduleBranch: String,
        @Field("moduleDivision") moduleDivision: String, @Field("moduleDepartment") moduleDepartment: String, @Field("modulePosition") modulePosition: String,
        @Field("moduleEmployee") moduleEmployee: String, @Field("moduleRole") moduleRole: String, @Field("moduleTask") moduleTask: String,
        @Field("moduleAbsenceRequest") moduleAbsenceRequest: String, @Field("moduleClaimRequest") moduleClaimRequest: String, @Field("moduleBudgetRequest") moduleBudgetRequest: String,
        @Field("moduleInventoryRequest") moduleInventoryRequest: String, @Field("moduleCrm") moduleCrm: String, @Field("moduleCrmLeadStatus") moduleCrmLeadStatus: String,
        @Field("moduleRaldaRia") moduleRaldaRia: String, @Field("moduleKpi") moduleKpi: String, @Field("moduleKpiMaster") moduleKpiMaster: String,
        @Field("moduleInvoice") moduleInvoice: String, @Field("moduleInvoiceMaster") moduleInvoiceMaster: String, @Field("moduleSchedule") moduleSchedule: String,
        @Field("moduleNews") moduleNews: String, @Field("branchNo") branchNo: List<String>, @Field("divisionNo") divisionNo: List<String>,
        @Field("departmentNo") departmentNo: List<String>, @Field("positionNo") positionNo: List<String>, @Field("employeeNo") employeeNo: List<String>,
        @Field("readBranch") readBranch: String, @Field("createBranch") createBranch: String, @Field("updateBranch") updateBranch: String,
        @Field("deleteBranch") deleteBranch: String, @Field("readDivision") readDivision: String, @Field("createDivision") createDivision: String,
        @Field("updateDivision") updateDivision: String, @Field("deleteDivision") deleteDivision: String, @Field("readDepartment") readDepartment: String,
        @Field("createDepartment") createDepartment: String, @Field("updateDepartment") updateDepartment: String, @Field("deleteDepartment") deleteDepartment: String,
        @Field("readPosition") readPosition: String, @Field("createPosition") createPosition: String, @Field("updatePosition") updatePosition: String,
        @Field("deletePosition") deletePosition: String, @Field("readEmployee") readEmployee: String, @Field("createEmployee") createEmployee: String,
        @Field("updateEmployee") updateEmployee: String, @Field("deleteEmployee") deleteEmployee: String, @Field("readRole") readRole: String,
        @Field("createRole") createRole: String, @Field("updateRole") updateRole: String, @Field("deleteRole") deleteRole: String,
        @Field("readTask") readTask: String, @Field("createTask") createTask: String, @Field("updateTask") updateTask: String,
        @Field("deleteTask") deleteTask: String, @Field("readAbsenceRequest") readAbsenceRequest: String, @Field("createAbsenceRequest") createAbsenceRequest: String,
        @Field("updateAbsenceRequest") updateAbsenceRequest: String, @Field("deleteAbsenceRequest") deleteAbsenceRequest: String, @Field("readClaimRequest") readClaimRequest: String,
        @Field("createClaimRequest") createClaimRequest: String, @Field("updateClaimRequest") updateClaimRequest: String, @Field("deleteClaimRequest") deleteClaimRequest: String,
        @Field("readBudget") readBudget: String, @Field("createBudget") createBudget: String, @Field("updateBudget") updateBudget: String,
        @Field("deleteBudget") deleteBudget: String, @Field("readInventory") readInventory: String, @Field("createInventory") createInventory: String,
        @Field("updateInventory") updateInventory: String, @Field("deleteInventory") deleteInventory: String, @Field("readCrm") readCrm: String,
        @Field("createCrm") createCrm: String, @Field("updateCrm") updateCrm: String, @Field("deleteCrm") deleteCrm: String,
        @Field("readCrmLeadStatus") readCrmLeadStatus: String, @Field("createCrmLeadStatus") createCrmLeadStatus: String, @Field("updateCrmLeadStatus") updateCrmLeadStatus: String,
        @Field("deleteCrmLeadStatus") deleteCrmLeadStatus: String, @Field("readRaldaRia") readRaldaRia: String, @Field("createRaldaRia") createRaldaRia: String,
        @Field("updateRaldaRia") updateRaldaRia: String, @Field("deleteRaldaRia") deleteRaldaRia: String, @Field("readKpi") readKpi: String,
        @Field("createKpi") createKpi: String, @Field("updateKpi") updateKpi: String, @Field("deleteKpi") deleteKpi: String,
        @Field("readKpiMaster") readKpiMaster: String, @Field("createKpiMaster") createKpiMaster: String, @Field("updateKpiMaster") updateKpiMaster: String,
        @Field("deleteKpiMaster") deleteKpiMaster: String, @Field("readInvoice") readInvoice: String, @Field("createInvoice") createInvoice: String,
        @Field("updateInvoice") updateInvoice: String, @Field("deleteInvoice") deleteInvoice: String, @Field("readInvoiceMaster") readInvoiceMaster: String,
        @Field("createInvoiceMaster") createInvoiceMaster: String, @Field("updateInvoiceMaster") updateInvoiceMaster: String, @Field("deleteInvoiceMaster") deleteInvoiceMaster: String,
        @Field("readSchedule") readSchedule: String, @Field("createSchedule") createSchedule: String, @Field("updateSchedule") updateSchedule: String,
        @Field("deleteSchedule") deleteSchedule: String, @Field("readNews") readNews: String, @Field("createNews") createNews: String,
        @Field("updateNews") updateNews: String, @Field("deleteNews") deleteNews: String
    ): Call<ManageRole>

    /**
     * Same fields as addRole, with companyRoleID after apiKey to choose the role being changed.
     * The reply is also a ManageRole.
     */
    @FormUrlEncoded @POST("api/editRole")
    fun editRole(
        @Field("apiKey") apiKey: String, @Field("companyRoleID") companyRoleID: String, @Field("roleName") roleName: String,
        @Field("allowMngPackage") allowMngPackage: String, @Field("allowInsertLog") allowInsertLog: String, @Field("allowViewReport") allowViewReport: String,
        @Field("allowViewMibeRen") allowViewMibeRen: String, @Field("allowCancelTrip") allowCancelTrip: String, @Field("allowAbortTrip") allowAbortTrip: String,
        @Field("allowMngBulletin") allowMngBulletin: String, @Field("allowMngSettlement") allowMngSettlement: String, @Field("allowMngClaimType") allowMngClaimType: String,
        @Field("moduleBranch") moduleBranch: String, @Field("moduleDivision") moduleDivision: String, @Field("moduleDepartment") moduleDepartment: String,
        @Field("modulePosition") modulePosition: String, @Field("moduleEmployee") moduleEmployee: String, @Field("moduleRole") moduleRole: String,
        @Field("moduleTask") moduleTask: String, @Field("moduleAbsenceRequest") moduleAbsenceRequest: String, @Field("moduleClaimRequest") moduleClaimRequest: String,
        @Field("moduleBudgetRequest") moduleBudgetRequest: String, @Field("moduleInventoryRequest") moduleInventoryRequest: String, @Field("moduleCrm") moduleCrm: String,
        @Field("moduleCrmLeadStatus") moduleCrmLeadStatus: String, @Field("moduleRaldaRia") moduleRaldaRia: String, @Field("moduleKpi") moduleKpi: String,
        @Field("moduleKpiMaster") moduleKpiMaster: String, @Field("moduleInvoice") moduleInvoice: String, @Field("moduleInvoiceMaster") moduleInvoiceMaster: String,
        @Field("moduleSchedule") moduleSchedule: String, @Field("moduleNews") moduleNews: String, @Field("branchNo") branchNo: List<String>,
        @Field("divisionNo") divisionNo: List<String>, @Field("departmentNo") departmentNo: List<String>, @Field("positionNo") positionNo: List<String>,
        @Field("employeeNo") employeeNo: List<String>, @Field("readBranch") readBranch: String, @Field("createBranch") createBranch: String,
        @Field("updateBranch") updateBranch: String, @Field("deleteBranch") deleteBranch: String, @Field("readDivision") readDivision: String,
        @Field("createDivision") createDivision: String, @Field("updateDivision") updateDivision: String, @Field("deleteDivision") deleteDivision: String,
        @Field("readDepartment") readDepartment: String, @Field("createDepartment") createDepartment: String, @Field("updateDepartment") updateDepartment: String,
        @Field("deleteDepartment") deleteDepartment: String, @Field("readPosition") readPosition: String, @Field("createPosition") createPosition: String,
        @Field("updatePosition") updatePosition: String, @Field("deletePosition") deletePosition: String, @Field("readEmployee") readEmployee: String,
        @Field("createEmployee") createEmployee: String, @Field("updateEmployee") updateEmployee: String, @Field("deleteEmployee") deleteEmployee: String,
        @Field("readRole") readRole: String, @Field("createRole") createRole: String, @Field("updateRole") updateRole: String,
        @Field("deleteRole") deleteRole: String, @Field("readTask") readTask: String, @Field("createTask") createTask: String,
        @Field("updateTask") updateTask: String, @Field("deleteTask") deleteTask: String, @Field("readAbsenceRequest") readAbsenceRequest: String,
        @Field("createAbsenceRequest") createAbsenceRequest: String, @Field("updateAbsenceRequest") updateAbsenceRequest: String, @Field("deleteAbsenceRequest") deleteAbsenceRequest: String,
        @Field("readClaimRequest") readClaimRequest: String, @Field("createClaimRequest") createClaimRequest: String, @Field("updateClaimRequest") updateClaimRequest: String,
        @Field("deleteClaimRequest") deleteClaimRequest: String, @Field("readBudget") readBudget: String, @Field("createBudget") createBudget: String,
        @Field("updateBudget") updateBudget: String, @Field("deleteBudget") deleteBudget: String, @Field("readInventory") readInventory: String,
        @Field("createInventory") createInventory: String, @Field("updateInventory") updateInventory: String, @Field("deleteInventory") deleteInventory: String,
        @Field("readCrm") readCrm: String, @Field("createCrm") createCrm: String, @Field("updateCrm") updateCrm: String,
        @Field("deleteCrm") deleteCrm: String, @Field("readCrmLeadStatus") readCrmLeadStatus: String, @Field("createCrmLeadStatus") createCrmLeadStatus: String,
        @Field("updateCrmLeadStatus") updateCrmLeadStatus: String, @Field("deleteCrmLeadStatus") deleteCrmLeadStatus: String, @Field("readRaldaRia") readRaldaRia: String,
        @Field("createRaldaRia") createRaldaRia: String, @Field("updateRaldaRia") updateRaldaRia: String, @Field("deleteRaldaRia") deleteRaldaRia: String,
        @Field("readKpi") readKpi: String, @Field("createKpi") createKpi: String, @Field("updateKpi") updateKpi: String,
        @Field("deleteKpi") deleteKpi: String, @Field("readKpiMaster") readKpiMaster: String, @Field("createKpiMaster") createKpiMaster: String,
        @Field("updateKpiMaster") updateKpiMaster: String, @Field("deleteKpiMaster") deleteKpiMaster: String, @Field("readInvoice") readInvoice: String,
        @Field("createInvoice") createInvoice: String, @Field("updateInvoice") updateInvoice: String, @Field("deleteInvoice") deleteInvoice: String,
        @Field("readInvoiceMaster") readInvoiceMaster: String, @Field("createInvoiceMaster") createInvoiceMaster: String, @Field("updateInvoiceMaster") updateInvoiceMaster: String,
        @Field("deleteInvoiceMaster") deleteInvoiceMaster: String, @Field("readSchedule") readSchedule: String, @Field("createSchedule") createSchedule: String,
        @Field("updateSchedule") updateSchedule: String, @Field("deleteSchedule") deleteSchedule: String, @Field("readNews") readNews: String,
        @Field("createNews") createNews: String, @Field("updateNews") updateNews: String, @Field("deleteNews") deleteNews: String
    ): Call<ManageRole>
    // endregion

    // region absence
    @FormUrlEncoded @POST("api/getAbsenceRequest")
    fun getAbsenceRequest(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.AbsenceList>

    /**
     * Returns the absence reasons as a list, sending only the key.
     */
    @FormUrlEncoded @POST("api/getAbsenceReasons")
    fun getAbsenceReasons(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.AbsenceReason>>

    /**
     * Dates and times are sent as separate strings. The media path field is named fillMediaPath,
     * while editAbsenceRequest uses fullMediaPath.
     */
    @FormUrlEncoded @POST("api/createAbsenceRequest")
    fun createAbsenceRequest(
        @Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("absenceReasonNo") absenceReasonNo: String,
        @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("fromTime") fromTime: String, @Field("toTime") toTime: String,
        @Field("description") description: String, @Field("mediaID") mediaID: String, @Field("fillMediaPath") fillMediaPath: String,
        @Field("requestStatusID") requestStatusID: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Names the request by absenceRequestNo instead of employeeNo and adds remarks. Every field is
     * non-null and always sent.
     */
    @FormUrlEncoded @POST("api/editAbsenceRequest")
    fun editAbsenceRequest(
        @Field("apiKey") apiKey: String, @Field("absenceRequestNo") absenceRequestNo: String, @Field("absenceReasonNo") absenceReasonNo: String,
        @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("fromTime") fromTime: String, @Field("toTime") toTime: String,
        @Field("description") description: String, @Field("mediaID") mediaID: String, @Field("fullMediaPath") fullMediaPath: String,
        @Field("requestStatusID") requestStatusID: String, @Field("remarks") remarks: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Deletes the request named by absenceRequestNo.
     */
    @FormUrlEncoded @POST("api/deleteAbsenceRequest")
    fun deleteAbsenceRequest(@Field("apiKey") apiKey: String, @Field("absenceRequestNo") absenceRequestNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Claim counterpart of getAbsenceRequest, with the same key and isCompanyApp fields and a
     * ClaimList reply.
     */
    @FormUrlEncoded @POST("api/getClaimRequest")
    fun getClaimRequest(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.ClaimList>

    /**
     * claimAmount is sent as the string the caller formats; no number conversion happens here.
     */
    @FormUrlEncoded @POST("api/createClaimRequest")
    fun createClaimRequest(
        @Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("claimTypeNo") claimTypeNo: String,
        @Field("claimDate") claimDate: String, @Field("claimAmount") claimAmount: String, @Field("description") description: String,
        @Field("mediaID") mediaID: String, @Field("fillMediaPath") fillMediaPath: String, @Field("requestStatusID") requestStatusID: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * The note field here is remark, singular, while absence edits use remarks.
     */
    @FormUrlEncoded @POST("api/editClaimRequest")
    fun editClaimRequest(
        @Field("apiKey") apiKey: String, @Field("claimRequestNo") claimRequestNo: String, @Field("claimTypeNo") claimTypeNo: String,
        @Field("claimDate") claimDate: String, @Field("claimAmount") claimAmount: String, @Field("description") description: String,
        @Field("mediaID") mediaID: String, @Field("fullMediaPath") fullMediaPath: String, @Field("requestStatusID") requestStatusID: String,
        @Field("remark") remark: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Deletes the claim named by claimRequestNo.
     */
    @FormUrlEncoded @POST("api/deleteClaimRequest")
    fun deleteClaimRequest(@Field("apiKey") apiKey: String, @Field("claimRequestNo") claimRequestNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Returns every claim type for the key.
     */
    @FormUrlEncoded @POST("api/getClaimTypes")
    fun getClaimTypes(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.ClaimType>>

    /**
     * Same reply as getClaimTypes, narrowed by the userName sent with the key.
     */
    @FormUrlEncoded @POST("api/getClaimTypesForUser")
    fun getClaimTypesForUser(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.ClaimType>>

    /**
     * Sends the name with an isPPH flag and companyId, spelled with a lower-case d.
     */
    @FormUrlEncoded @POST("api/createClaimType")
    fun createClaimType(@Field("apiKey") apiKey: String, @Field("claimTypeName") claimTypeName: String, @Field("isPPH") isPPH: String, @Field("companyId") companyId: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Same fields as createClaimType, plus claimTypeNo to choose the type being changed.
     */
    @FormUrlEncoded @POST("api/editClaimType")
    fun editClaimType(
        @Field("apiKey") apiKey: String, @Field("claimTypeNo") claimTypeNo: String, @Field("claimTypeName") claimTypeName: String,
        @Field("isPPH") isPPH: String, @Field("companyId") companyId: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Deletes the claim type named by claimTypeNo.
     */
    @FormUrlEncoded @POST("api/deleteClaimType")
    fun deleteClaimType(@Field("apiKey") apiKey: String, @Field("claimTypeNo") claimTypeNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    // Shared with other parts: employees to pick from, storage left, uploads.
    @FormUrlEncoded @POST("api/getEmployee")
    fun getEmployee(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>
    /**
     * Same fields and reply as getEmployee, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getEmployeeList")
    fun getEmployeeList(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>

    /**
     * Same single key field and StorageLeft reply as fetchStorageLeft in the home region, at a
     * different endpoint.
     */
    @FormUrlEncoded @POST("api/getStorageLeft")
    fun getStorageLeft(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.StorageLeft>

    /**
     * Multipart, not form-encoded. The caller builds the whole part, including its form name and
     * file body, and no key field is added here.
     */
    @retrofit2.http.Multipart @POST("api/uploadMedia")
    fun uploadMedia(@retrofit2.http.Part file: okhttp3.MultipartBody.Part): Call<co.evnero.bosscompany.data.response.UploadImage>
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

    /**
     * Uses the history filter shape: a date range, rowLimit and index as strings, company and
     * sub-admin flags, and five nullable id lists. Each list is left out when null or empty. The
     * reply is a list of Task rows.
     */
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

    /**
     * Same filters as the other logs; the reply is a list of Absence rows.
     */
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

    /**
     * Same filters as the other logs; the reply is a list of RaldaRia rows.
     */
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

    /**
     * Same filters as the other logs; the reply is a list of Claim rows.
     */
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

    /**
     * Adds a nullable locationID list to the common history filters; the reply is a list of
     * ClockingHistory rows.
     */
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

    /**
     * Same filters as getAttendanceLog, including locationID; the reply is a list of SybeRo rows.
     */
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

    /**
     * Same filters as getAttendanceLog; the reply is a list of VisitingResponse rows.
     */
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

    /**
     * Same filters as getAttendanceLog; the reply is a list of VisitedResponse rows.
     */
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

    /**
     * Ends with a non-null tripID string. An overload in the trips region posts to the same path
     * with only apiKey and tripID.
     */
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

    /**
     * Its location filter is named locationIDs, in the plural, and it adds showAllDay. The reply
     * is one DailyLogResponse, not a list.
     */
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

    /**
     * Sends only the key and replies with one HistoryPackageResponse.
     */
    @FormUrlEncoded
    @POST("api/getExpiredPackages")
    fun getExpiredPackages(@Field("apiKey") apiKey: String): Call<HistoryPackageResponse>




    // endregion

    // region settings
    @FormUrlEncoded @POST("api/getCompanyInformation")
    fun getCompanyInformation(@Field("apiKey") apiKey: String): Call<Company>

    /**
     * Returns the updated Company instead of a status. Every field is non-null, so all are sent
     * even when blank.
     */
    @FormUrlEncoded @POST("api/updateCompanyProfile")
    fun updateCompanyProfile(
        @Field("apiKey") apiKey: String, @Field("userName") userName: String,
        @Field("companyName") companyName: String, @Field("phoneNumber2") phoneNumber2: String,
        @Field("fax") fax: String, @Field("address") address: String,
        @Field("isAllowMultiClock") isAllowMultiClock: String, @Field("isSameBranch") isSameBranch: String,
        @Field("isShowPhone") isShowPhone: String, @Field("isAllowViewSystemFolder") isAllowViewSystemFolder: String,
        @Field("autoApproveBudget") autoApproveBudget: String, @Field("currencyId") currencyId: String,
        @Field("outsideBranchDeviceID") outsideBranchDeviceID: String, @Field("picName") picName: String,
        @Field("positionName") positionName: String
    ): Call<Company>

    /**
     * Its body type is declared nullable, so callers must handle a null body even on success.
     */
    @FormUrlEncoded @POST("api/processLogout")
    fun processLogout(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<StatusResponse?>

    /**
     * Sends only the key, and the reply is parsed as StatusResponse.
     */
    @FormUrlEncoded @POST("api/getEmployeeTemplate")
    fun getEmployeeTemplate(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Carries the same clocking and permission fields as insertEmployee, in the same order from
     * isPhotoRequired to isAutoApproveClockingReq, with no personal data.
     */
    @FormUrlEncoded @POST("api/editEmployeeTemplate")
    fun editEmployeeTemplate(
        @Field("apiKey") apiKey: String, @Field("isPhotoRequired") isPhotoRequired: String,
        @Field("isSubAdmin") isSubAdmin: String, @Field("isClockingAllBranch") isClockingAllBranch: String,
        @Field("isNotifyClocking") isNotifyClocking: String, @Field("isNotifyTrip") isNotifyTrip: String,
        @Field("companyRoleID") companyRoleID: String, @Field("clockBranches") clockBranches: List<String>,
        @Field("isAllowSelectedBranches") isAllowSelectedBranches: String,
        @Field("notAllowClockBranches") notAllowClockBranches: List<String>,
        @Field("isAllowClockingOutsideBranch") isAllowClockingOutsideBranch: String,
        @Field("isAutoApproveClockingReq") isAutoApproveClockingReq: String
    ): Call<StatusResponse>

    /**
     * Sends the old password and the new one twice, as password and password2, with the userName.
     */
    @FormUrlEncoded @POST("api/changePassword")
    fun changePassword(
        @Field("apiKey") apiKey: String, @Field("userName") userName: String,
        @Field("oldPassword") oldPassword: String, @Field("password") password: String,
        @Field("password2") password2: String
    ): Call<StatusResponse>

    /**
     * The reply is a list of Company, one per entry.
     */
    @FormUrlEncoded @POST("api/getReferralList")
    fun getReferralList(@Field("apiKey") apiKey: String): Call<List<Company>>

    /**
     * Sends only the key; the reply is parsed as StatusResponse.
     */
    @FormUrlEncoded @POST("api/getQrCode")
    fun getQrCode(@Field("apiKey") apiKey: String): Call<StatusResponse>


    /**
     * Same fields and List<Role> reply as getRoleList, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getCompanyRoles")
    fun getCompanyRoles(@Field("apiKey") apiKey: String, @Field("username") username: String): Call<List<Role>>

    /**
     * Sends the new email with the key.
     */
    @FormUrlEncoded @POST("api/updateEmail")
    fun updateEmail(@Field("apiKey") apiKey: String, @Field("email") email: String): Call<StatusResponse>

    /**
     * Keyed form of checkPhoneNumber: it sends apiKey where that call sends uuid.
     */
    @FormUrlEncoded @POST("api/checkPhoneNumber2")
    fun checkPhoneNumber2(
        @Field("apiKey") apiKey: String, @Field("username") username: String,
        @Field("phoneNumber") phoneNumber: String
    ): Call<StatusResponse>

    /**
     * Keyed form of verifyPhoneCode: the same phone and code fields plus apiKey.
     */
    @FormUrlEncoded @POST("api/verifyPhoneCodeWithApiKey")
    fun verifyPhoneCodeWithApiKey(
        @Field("apiKey") apiKey: String, @Field("phoneNumber") phoneNumber: String,
        @Field("verificationCode") verificationCode: String
    ): Call<StatusResponse>
    // endregion

    // region packages
    @FormUrlEncoded @POST("api/getCompanyPackageData")
    fun getCompanyPackageData(@Field("apiKey") apiKey: String): Call<PackagesData>

    /**
     * Sends only the key and replies with one AllPurchasePackage.
     */
    @FormUrlEncoded @POST("api/getAllPurchasePackage")
    fun getAllPurchasePackage(@Field("apiKey") apiKey: String): Call<AllPurchasePackage>

    /**
     * The only call here with no fields and no form encoding; Retrofit sends a POST with an empty
     * body.
     */
    @POST("api/connection")
    fun getConnection(): Call<GetConnection>

    /**
     * Sends the package type, the typed code and the package id; the reply is a PromoCode.
     */
    @FormUrlEncoded @POST("api/checkPromoCode")
    fun checkPromoCode(@Field("apiKey") apiKey: String, @Field("packageType") packageType: String, @Field("promoCode") promoCode: String, @Field("packageID") packageID: String): Call<PromoCode>

    /**
     * promoCode and promoCodeNo are nullable and left out when null, so a purchase without a code
     * sends only the key and packageID.
     */
    @FormUrlEncoded @POST("api/buyPackage")
    fun buyPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Overload for the same endpoint that also sends companyPackageID; Kotlin chooses it by the
     * arguments given.
     */
    @FormUrlEncoded @POST("api/buyPackage")
    fun buyPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Replies with a raw ResponseBody, which the caller reads itself and must close.
     */
    @FormUrlEncoded @POST("api/getQuotation")
    fun getQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    /**
     * Sends the order, reference, receipt and signature strings as given; nothing is checked here.
     */
    @FormUrlEncoded @POST("api/activatePackage")
    fun activatePackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    /**
     * Storage form of buyPackage, with the same nullable promo fields.
     */
    @FormUrlEncoded @POST("api/buyStoragePackage")
    fun buyStoragePackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Storage overload that adds companyPackageID, as buyPackage does.
     */
    @FormUrlEncoded @POST("api/buyStoragePackage")
    fun buyStoragePackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Raw ResponseBody reply like getQuotation, which the caller must close.
     */
    @FormUrlEncoded @POST("api/getStorageQuotation")
    fun getStorageQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    /**
     * Same fields and ActivatePackage reply as activatePackage.
     */
    @FormUrlEncoded @POST("api/activateStoragePackage")
    fun activateStoragePackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    /**
     * CRM form of buyPackage, with nullable promo fields left out when null.
     */
    @FormUrlEncoded @POST("api/buyCrmPackage")
    fun buyCrmPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * CRM overload that adds companyPackageID.
     */
    @FormUrlEncoded @POST("api/buyCrmPackage")
    fun buyCrmPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Raw ResponseBody reply, read and closed by the caller.
     */
    @FormUrlEncoded @POST("api/getCrmQuotation")
    fun getCrmQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    /**
     * Same fields and ActivatePackage reply as activatePackage.
     */
    @FormUrlEncoded @POST("api/activateCrmPackage")
    fun activateCrmPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    /**
     * KPI form of buyPackage, with nullable promo fields left out when null.
     */
    @FormUrlEncoded @POST("api/buyKpiPackage")
    fun buyKpiPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * KPI overload that adds companyPackageID.
     */
    @FormUrlEncoded @POST("api/buyKpiPackage")
    fun buyKpiPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Raw ResponseBody reply, read and closed by the caller.
     */
    @FormUrlEncoded @POST("api/getKpiQuotation")
    fun getKpiQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    /**
     * Same fields and ActivatePackage reply as activatePackage.
     */
    @FormUrlEncoded @POST("api/activateKpiPackage")
    fun activateKpiPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    /**
     * Invoicing form of buyPackage, with nullable promo fields left out when null.
     */
    @FormUrlEncoded @POST("api/buyInvoicingPackage")
    fun buyInvoicingPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Invoicing overload that adds companyPackageID.
     */
    @FormUrlEncoded @POST("api/buyInvoicingPackage")
    fun buyInvoicingPackage(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("companyPackageID") companyPackageID: String, @Field("promoCode") promoCode: String?, @Field("promoCodeNo") promoCodeNo: String?): Call<StatusResponse>

    /**
     * Raw ResponseBody reply, read and closed by the caller.
     */
    @FormUrlEncoded @POST("api/getInvoicingQuotation")
    fun getInvoicingQuotation(@Field("apiKey") apiKey: String, @Field("packageID") packageID: String, @Field("quotationDate") quotationDate: String, @Field("pricePackage") pricePackage: String, @Field("currencyCode") currencyCode: String): Call<ResponseBody>

    /**
     * Same fields and ActivatePackage reply as activatePackage.
     */
    @FormUrlEncoded @POST("api/activateInvoicingPackage")
    fun activateInvoicingPackage(@Field("apiKey") apiKey: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    /**
     * Same fields as the other activate calls, plus an sku field before orderNo.
     */
    @FormUrlEncoded @POST("api/activateSuspendedPackage")
    fun activateSuspendedPackage(@Field("apiKey") apiKey: String, @Field("sku") sku: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>
    // endregion

    // region home
    @FormUrlEncoded @POST("api/registerDevice")
    fun registerDevice(@Field("apiKey") apiKey: String, @Field("uuid") uuid: String, @Field("deviceToken") deviceToken: String?, @Field("isAndroid") isAndroid: String, @Field("deviceName") deviceName: String, @Field("deviceModel") deviceModel: String, @Field("deviceOSVersion") deviceOSVersion: String, @Field("appVersion") appVersion: String): Call<HomeData>

    /**
     * deviceToken is nullable and left out when null. The reply is a HomeData, not a status.
     */
    @FormUrlEncoded @POST("api/fetchStorageLeft")
    fun fetchStorageLeft(@Field("apiKey") apiKey: String): Call<StorageLeft>

    /**
     * Three lists are sent as repeated fields named logTypeNo[], logAction[] and logTime[], each
     * in its own list order, followed by device details.
     */
    @FormUrlEncoded @POST("api/sendLogs")
    fun sendLogs(@Field("apiKey") apiKey: String, @Field("logTypeNo[]") logTypeNo: List<String>, @Field("logAction[]") logAction: List<String>, @Field("logTime[]") logTime: List<String>, @Field("isAndroid") isAndroid: String, @Field("deviceName") deviceName: String, @Field("deviceModel") deviceModel: String, @Field("deviceOsVersion") deviceOsVersion: String, @Field("appVersion") appVersion: String, @Field("isCompanyApp") isCompanyApp: String): Call<StatusResponse>

    /**
     * Sends only the key.
     */
    @FormUrlEncoded @POST("api/updateSettings")
    fun updateSettings(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Sends only the key; the reply is a StatusResponse.
     */
    @FormUrlEncoded @POST("api/checkAccount")
    fun checkAccount(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Sends only the key; the reply is a StatusResponse.
     */
    @FormUrlEncoded @POST("api/deleteAccount")
    fun deleteAccount(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Returns the CRM packages on offer as a list.
     */
    @FormUrlEncoded @POST("api/fetchCrmPackages")
    fun fetchCrmPackages(@Field("apiKey") apiKey: String): Call<List<CrmPackage>>

    /**
     * Returns the KPI packages on offer as a list.
     */
    @FormUrlEncoded @POST("api/fetchKpiPackages")
    fun fetchKpiPackages(@Field("apiKey") apiKey: String): Call<List<KpiPackage>>

    /**
     * Returns the invoice packages on offer as a list.
     */
    @FormUrlEncoded @POST("api/fetchInvoicePackages")
    fun fetchInvoicePackages(@Field("apiKey") apiKey: String): Call<List<InvoicePackage>>

    /**
     * Same List<CrmPackage> reply as fetchCrmPackages, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getCrmLatestPackage")
    fun getCrmLatestPackage(@Field("apiKey") apiKey: String): Call<List<CrmPackage>>

    /**
     * Same List<KpiPackage> reply as fetchKpiPackages, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getKpiLatestPackage")
    fun getKpiLatestPackage(@Field("apiKey") apiKey: String): Call<List<KpiPackage>>

    /**
     * Same List<InvoicePackage> reply as fetchInvoicePackages, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getInvoicingLatestPackage")
    fun getInvoicingLatestPackage(@Field("apiKey") apiKey: String): Call<List<InvoicePackage>>

    /**
     * Sends only the key to start the CRM trial.
     */
    @FormUrlEncoded @POST("api/activateCrmFreeTrial")
    fun activateCrmFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Sends only the key to start the KPI trial.
     */
    @FormUrlEncoded @POST("api/activateKpiFreeTrial")
    fun activateKpiFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Sends only the key to start the invoicing trial.
     */
    @FormUrlEncoded @POST("api/activateInvoicingFreeTrial")
    fun activateInvoicingFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * All ten fields are non-null strings; dateTime and timeZone are sent as separate text.
     */
    @FormUrlEncoded @POST("api/insertLog")
    fun insertLog(@Field("apiKey") apiKey: String, @Field("logTypeNo") logTypeNo: String, @Field("userName") userName: String, @Field("fileName") fileName: String, @Field("branchNo") branchNo: String, @Field("employeeUsername") employeeUsername: String, @Field("remark") remark: String, @Field("dateTime") dateTime: String, @Field("byCompany") byCompany: String, @Field("timeZone") timeZone: String): Call<StatusResponse>

    /**
     * page is a string, so the caller turns the page number into text.
     */
    @FormUrlEncoded @POST("api/getNotifications")
    fun getNotifications(@Field("apiKey") apiKey: String, @Field("page") page: String): Call<co.evnero.bosscompany.data.response.Notifications>

    /**
     * Paged like getNotifications, with page sent as a string.
     */
    @FormUrlEncoded @POST("api/getRaldaRia")
    fun getRaldaRia(@Field("apiKey") apiKey: String, @Field("page") page: String): Call<co.evnero.bosscompany.data.response.RaldaRiaList>

    /**
     * Changes the status of the entry named by raldaRiaID and sends updateRemarks.
     */
    @FormUrlEncoded @POST("api/editRaldaRia")
    fun editRaldaRia(@Field("apiKey") apiKey: String, @Field("raldaRiaID") raldaRiaID: String, @Field("requestStatusID") requestStatusID: String, @Field("updateRemarks") updateRemarks: String): Call<StatusResponse>

    /**
     * Deletes the entry named by raldaRiaID.
     */
    @FormUrlEncoded @POST("api/deleteRaldaRia")
    fun deleteRaldaRia(@Field("apiKey") apiKey: String, @Field("raldaRiaID") raldaRiaID: String): Call<StatusResponse>

    // endregion

    // region crm
    @FormUrlEncoded @POST("api/createLeadCompany")
    fun createLeadCompany(@Field("apiKey") apiKey: String, @Field("leadCompanyName") leadCompanyName: String, @Field("extra1") extra1: String?, @Field("extra2") extra2: String?, @Field("extra3") extra3: String?, @Field("extra4") extra4: String?, @Field("extra5") extra5: String?, @Field("extra6") extra6: String?, @Field("extra7") extra7: String?, @Field("extra8") extra8: String?, @Field("extra9") extra9: String?, @Field("extra10") extra10: String?, @Field("extra11") extra11: String?, @Field("extra12") extra12: String?, @Field("extra13") extra13: String?, @Field("extra14") extra14: String?, @Field("extra15") extra15: String?, @Field("extra16") extra16: String?, @Field("extra17") extra17: String?, @Field("extra18") extra18: String?, @Field("extra19") extra19: String?, @Field("extra20") extra20: String?, @Field("extra21") extra21: String?, @Field("extra22") extra22: String?): Call<StatusResponse>

    /**
     * Sends the status, source, owner employee and company numbers, the contact fields, and extra1
     * to extra21, each nullable and left out when null. leadDate comes last.
     */
    @FormUrlEncoded @POST("api/createLead")
    fun createLead(@Field("apiKey") apiKey: String, @Field("leadStatusNo") leadStatusNo: String, @Field("leadSourceNo") leadSourceNo: String, @Field("employeeNo") employeeNo: String, @Field("leadCompanyNo") leadCompanyNo: String, @Field("leadName") leadName: String, @Field("title") title: String, @Field("isMale") isMale: String, @Field("extra1") extra1: String?, @Field("extra2") extra2: String?, @Field("extra3") extra3: String?, @Field("extra4") extra4: String?, @Field("extra5") extra5: String?, @Field("extra6") extra6: String?, @Field("extra7") extra7: String?, @Field("extra8") extra8: String?, @Field("extra9") extra9: String?, @Field("extra10") extra10: String?, @Field("extra11") extra11: String?, @Field("extra12") extra12: String?, @Field("extra13") extra13: String?, @Field("extra14") extra14: String?, @Field("extra15") extra15: String?, @Field("extra16") extra16: String?, @Field("extra17") extra17: String?, @Field("extra18") extra18: String?, @Field("extra19") extra19: String?, @Field("extra20") extra20: String?, @Field("extra21") extra21: String?, @Field("leadDate") leadDate: String): Call<StatusResponse>

    /**
     * Sends the status name with its hexColor string.
     */
    @FormUrlEncoded @POST("api/createLeadStatus")
    fun createLeadStatus(@Field("apiKey") apiKey: String, @Field("leadStatusName") leadStatusName: String, @Field("hexColor") hexColor: String): Call<StatusResponse>

    /**
     * Sends only the key; the reply is parsed as StatusResponse.
     */
    @FormUrlEncoded @POST("api/getDefaultLeadStatus")
    fun getDefaultLeadStatus(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Carries extra1 to extra3 and extra5 to extra22, each nullable. It has no status or owner
     * employee field.
     */
    @FormUrlEncoded @POST("api/editLead")
    fun editLead(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("leadSourceNo") leadSourceNo: String, @Field("leadCompanyNo") leadCompanyNo: String, @Field("leadName") leadName: String, @Field("title") title: String, @Field("isMale") isMale: String, @Field("extra1") extra1: String?, @Field("extra2") extra2: String?, @Field("extra3") extra3: String?, @Field("extra5") extra5: String?, @Field("extra6") extra6: String?, @Field("extra7") extra7: String?, @Field("extra8") extra8: String?, @Field("extra9") extra9: String?, @Field("extra10") extra10: String?, @Field("extra11") extra11: String?, @Field("extra12") extra12: String?, @Field("extra13") extra13: String?, @Field("extra14") extra14: String?, @Field("extra15") extra15: String?, @Field("extra16") extra16: String?, @Field("extra17") extra17: String?, @Field("extra18") extra18: String?, @Field("extra19") extra19: String?, @Field("extra20") extra20: String?, @Field("extra21") extra21: String?, @Field("extra22") extra22: String?, @Field("leadDate") leadDate: String): Call<StatusResponse>

    /**
     * Names the new owner by employeeNo and sends a handoverDate. extra1 is nullable and left out
     * when null.
     */
    @FormUrlEncoded @POST("api/handoverLead")
    fun handoverLead(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("employeeNo") employeeNo: String, @Field("handoverDate") handoverDate: String, @Field("extra1") extra1: String?): Call<StatusResponse>

    /**
     * Sends the key and isCompanyApp and replies with one CrmData.
     */
    @FormUrlEncoded @POST("api/getCrmDashboardData")
    fun getCrmDashboardData(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.CrmData>

    /**
     * Returns the deals of the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/getLeadDeals")
    fun getLeadDeals(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<List<co.evnero.bosscompany.data.response.LeadDeals>>

    /**
     * closeDealStatus is nullable and left out when null.
     */
    @FormUrlEncoded @POST("api/editLeadDeal")
    fun editLeadDeal(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("dealNo") dealNo: String, @Field("dealName") dealName: String, @Field("dealDate") dealDate: String, @Field("dealAmount") dealAmount: String, @Field("closeDealStatus") closeDealStatus: String?): Call<StatusResponse>

    /**
     * Returns every lead company for the key.
     */
    @FormUrlEncoded @POST("api/getLeadCompanies")
    fun getLeadCompanies(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.LeadCompany>>

    /**
     * Deletes the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/deleteLead")
    fun deleteLead(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<StatusResponse>

    /**
     * Returns a LeadList for one leadNo, the same type getLeads returns.
     */
    @FormUrlEncoded @POST("api/getLeadDetails")
    fun getLeadDetails(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<co.evnero.bosscompany.data.response.LeadList>

    /**
     * Deletes the lead company named by leadCompanyNo.
     */
    @FormUrlEncoded @POST("api/deleteLeadCompany")
    fun deleteLeadCompany(@Field("apiKey") apiKey: String, @Field("leadCompanyNo") leadCompanyNo: String): Call<StatusResponse>

    /**
     * Names the note by both leadNo and leadNoteNo.
     */
    @FormUrlEncoded @POST("api/deleteLeadNote")
    fun deleteLeadNote(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("leadNoteNo") leadNoteNo: String): Call<StatusResponse>

    /**
     * Each status number is sent as a repeated leadStatusNo[] field in list order, so the list
     * order is the order sent.
     */
    @FormUrlEncoded @POST("api/editLeadStatusOrder")
    fun editLeadStatusOrder(@Field("apiKey") apiKey: String, @Field("leadStatusNo[]") leadStatusNo: List<String>): Call<StatusResponse>

    /**
     * Returns a list, even though a single company number is sent.
     */
    @FormUrlEncoded @POST("api/getLeadCompanyDetails")
    fun getLeadCompanyDetails(@Field("apiKey") apiKey: String, @Field("leadCompanyNo") leadCompanyNo: String): Call<List<co.evnero.bosscompany.data.response.LeadCompany>>

    /**
     * Returns the status history of the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/getLeadHistories")
    fun getLeadHistories(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<List<co.evnero.bosscompany.data.response.LeadStatusHistory>>

    /**
     * Returns the handover history of the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/getLeadHandoverHistory")
    fun getLeadHandoverHistory(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<List<co.evnero.bosscompany.data.response.LeadHandoverHistory>>

    /**
     * Sends the note text and its noteDate for the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/createLeadNote")
    fun createLeadNote(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("noteContent") noteContent: String, @Field("noteDate") noteDate: String): Call<StatusResponse>

    /**
     * closeDealStatus is nullable and left out when null, as in the deal calls.
     */
    @FormUrlEncoded @POST("api/changeLeadStatus")
    fun changeLeadStatus(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("leadStatusNo") leadStatusNo: String, @Field("statusDate") statusDate: String, @Field("closeDealStatus") closeDealStatus: String?): Call<StatusResponse>

    /**
     * Sends a date range and isCompanyApp, the filter shape shared by the lead statistics calls.
     */
    @FormUrlEncoded @POST("api/getLeadStatusStatistics")
    fun getLeadStatusStatistics(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.LeadStatusStatistic>>

    /**
     * Same filters as the other lead statistics; the reply is a list of LeadSourceStatistic.
     */
    @FormUrlEncoded @POST("api/getLeadSourceStatisticDetails")
    fun getLeadSourceStatisticDetails(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.LeadSourceStatistic>>

    /**
     * Same filters; the reply is a list of LeadStatisticDetails.
     */
    @FormUrlEncoded @POST("api/getLeadOwnerStatisticDetails")
    fun getLeadOwnerStatisticDetails(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.LeadStatisticDetails>>

    /**
     * Same filters; the reply is one LeadsCreatedStatistic, not a list.
     */
    @FormUrlEncoded @POST("api/getLeadsCreatedDetails")
    fun getLeadsCreatedDetails(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.LeadsCreatedStatistic>

    /**
     * Same fields as createLeadNote, plus leadNoteNo to choose the note.
     */
    @FormUrlEncoded @POST("api/editLeadNote")
    fun editLeadNote(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("leadNoteNo") leadNoteNo: String, @Field("noteContent") noteContent: String, @Field("noteDate") noteDate: String): Call<StatusResponse>

    /**
     * dealAmount is sent as the caller's string, and closeDealStatus is left out when null.
     */
    @FormUrlEncoded @POST("api/createLeadDeal")
    fun createLeadDeal(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("dealName") dealName: String, @Field("dealDate") dealDate: String, @Field("dealAmount") dealAmount: String, @Field("closeDealStatus") closeDealStatus: String?): Call<StatusResponse>

    /**
     * Same filters and reply type as getLeadsCreatedDetails, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/getYearlyLeadsCreatedDetails")
    fun getYearlyLeadsCreatedDetails(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.LeadsCreatedStatistic>

    /**
     * Names the deal by both leadNo and dealNo.
     */
    @FormUrlEncoded @POST("api/deleteLeadDeal")
    fun deleteLeadDeal(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String, @Field("dealNo") dealNo: String): Call<StatusResponse>

    /**
     * Same filters as the other lead statistics; the reply is a list of LeadIndustryStatistic.
     */
    @FormUrlEncoded @POST("api/getLeadIndustryStatisticDetails")
    fun getLeadIndustryStatisticDetails(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.LeadIndustryStatistic>>

    /**
     * Same filters; the reply is one LeadsGrowthStatistic.
     */
    @FormUrlEncoded @POST("api/getLeadsGrowthStatistics")
    fun getLeadsGrowthStatistics(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.LeadsGrowthStatistic>

    /**
     * Same filters and List<LeadStatusStatistic> reply as getLeadStatusStatistics, at a different
     * endpoint.
     */
    @FormUrlEncoded @POST("api/getLeadStatusChangeStatistics")
    fun getLeadStatusChangeStatistics(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.LeadStatusStatistic>>

    /**
     * Returns the notes of the lead named by leadNo.
     */
    @FormUrlEncoded @POST("api/getLeadNotes")
    fun getLeadNotes(@Field("apiKey") apiKey: String, @Field("leadNo") leadNo: String): Call<List<co.evnero.bosscompany.data.response.LeadNotes>>

    /**
     * Deletes the status named by leadStatusNo.
     */
    @FormUrlEncoded @POST("api/deleteLeadStatus")
    fun deleteLeadStatus(@Field("apiKey") apiKey: String, @Field("leadStatusNo") leadStatusNo: String): Call<StatusResponse>

    /**
     * Same fields as createLeadCompany, with leadCompanyNo inserted after the key; extra1 to
     * extra22 are nullable.
     */
    @FormUrlEncoded @POST("api/editLeadCompany")
    fun editLeadCompany(@Field("apiKey") apiKey: String, @Field("leadCompanyNo") leadCompanyNo: String, @Field("leadCompanyName") leadCompanyName: String, @Field("extra1") extra1: String?, @Field("extra2") extra2: String?, @Field("extra3") extra3: String?, @Field("extra4") extra4: String?, @Field("extra5") extra5: String?, @Field("extra6") extra6: String?, @Field("extra7") extra7: String?, @Field("extra8") extra8: String?, @Field("extra9") extra9: String?, @Field("extra10") extra10: String?, @Field("extra11") extra11: String?, @Field("extra12") extra12: String?, @Field("extra13") extra13: String?, @Field("extra14") extra14: String?, @Field("extra15") extra15: String?, @Field("extra16") extra16: String?, @Field("extra17") extra17: String?, @Field("extra18") extra18: String?, @Field("extra19") extra19: String?, @Field("extra20") extra20: String?, @Field("extra21") extra21: String?, @Field("extra22") extra22: String?): Call<StatusResponse>

    /**
     * Same fields as createLeadStatus, plus leadStatusNo.
     */
    @FormUrlEncoded @POST("api/editLeadStatus")
    fun editLeadStatus(@Field("apiKey") apiKey: String, @Field("leadStatusNo") leadStatusNo: String, @Field("leadStatusName") leadStatusName: String, @Field("hexColor") hexColor: String): Call<StatusResponse>

    /**
     * Sends only the key and replies with one LeadList.
     */
    @FormUrlEncoded @POST("api/getLeads")
    fun getLeads(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.LeadList>

    /**
     * Returns every lead status as a list.
     */
    @FormUrlEncoded @POST("api/getLeadStatus")
    fun getLeadStatus(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.LeadStatus>>
    // endregion

    // region kpi
    @FormUrlEncoded @POST("api/getKpiPeriodsByDate")
    fun getKpiPeriodsByDate(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<List<NorsaTec>>

    /**
     * Returns every period, while getKpiPeriodsByDate narrows them by fromDate and toDate.
     */
    @FormUrlEncoded @POST("api/getKpiPeriods")
    fun getKpiPeriods(@Field("apiKey") apiKey: String): Call<List<NorsaTec>>

    /**
     * The reply is a StatusResponseNorsaTec, not a plain StatusResponse.
     */
    @FormUrlEncoded @POST("api/createNorsaTec")
    fun createNorsaTec(@Field("apiKey") apiKey: String, @Field("norsaTecName") norsaTecName: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<StatusResponseNorsaTec>

    /**
     * Same fields as createNorsaTec, plus norsaTecNo to choose the period.
     */
    @FormUrlEncoded @POST("api/updateNorsaTec")
    fun updateNorsaTec(@Field("apiKey") apiKey: String, @Field("norsaTecNo") norsaTecNo: String, @Field("norsaTecName") norsaTecName: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<StatusResponseNorsaTec>

    /**
     * Each period number is sent as a repeated norsaTecNo field, so an empty list sends no number.
     */
    @FormUrlEncoded @POST("api/deleteKpiPeriods")
    fun deleteKpiPeriods(@Field("apiKey") apiKey: String, @Field("norsaTecNo") norsaTecNo: List<String>): Call<StatusResponseNorsaTec>

    /**
     * Returns every KPI indicator for the key.
     */
    @FormUrlEncoded @POST("api/getKpiIndicators")
    fun getKpiIndicators(@Field("apiKey") apiKey: String): Call<List<KpiIndicator>>

    /**
     * Returns the indicators of the template function named by kpiTemplateFunctionNo.
     */
    @FormUrlEncoded @POST("api/getKpiTemplateIndicator")
    fun getKpiTemplateIndicator(@Field("apiKey") apiKey: String, @Field("kpiTemplateFunctionNo") kpiTemplateFunctionNo: String): Call<List<KpiTemplateIndicator>>

    /**
     * Returns the auto-generate options as a list.
     */
    @FormUrlEncoded @POST("api/getKpiAutoGenerate")
    fun getKpiAutoGenerate(@Field("apiKey") apiKey: String): Call<List<KpiAutoGenerate>>

    /**
     * Sends the name, measurement and kpiAutoGenerateNo; the reply is a
     * StatusResponseKpiIndicator.
     */
    @FormUrlEncoded @POST("api/createKpiIndicator")
    fun createKpiIndicator(@Field("apiKey") apiKey: String, @Field("kpiIndicatorName") kpiIndicatorName: String, @Field("measurement") measurement: String, @Field("kpiAutoGenerateNo") kpiAutoGenerateNo: String): Call<StatusResponseKpiIndicator>

    /**
     * Same fields as createKpiIndicator, plus kpiIndicatorNo.
     */
    @FormUrlEncoded @POST("api/updateKpiIndicator")
    fun updateKpiIndicator(@Field("apiKey") apiKey: String, @Field("kpiIndicatorNo") kpiIndicatorNo: String, @Field("kpiIndicatorName") kpiIndicatorName: String, @Field("measurement") measurement: String, @Field("kpiAutoGenerateNo") kpiAutoGenerateNo: String): Call<StatusResponseKpiIndicator>

    /**
     * Each indicator number is sent as a repeated kpiIndicatorNo field.
     */
    @FormUrlEncoded @POST("api/deleteKpiIndicators")
    fun deleteKpiIndicators(@Field("apiKey") apiKey: String, @Field("kpiIndicatorNo") kpiIndicatorNo: List<String>): Call<StatusResponseKpiIndicator>

    /**
     * Returns the functions of the industry named by kpiTemplateIndustryNo.
     */
    @FormUrlEncoded @POST("api/getKpiTemplateFunction")
    fun getKpiTemplateFunction(@Field("apiKey") apiKey: String, @Field("kpiTemplateIndustryNo") kpiTemplateIndustryNo: String): Call<List<KpiTemplateFunction>>

    /**
     * The field is KpiTemplateNo with a capital K, while updateKpiTemplate uses kpiTemplateNo.
     * Each number is a repeated field.
     */
    @FormUrlEncoded @POST("api/deleteKpiTemplate")
    fun deleteKpiTemplate(@Field("apiKey") apiKey: String, @Field("KpiTemplateNo") KpiTemplateNo: List<String>): Call<StatusResponseKpiTemplate>

    /**
     * Returns every KPI template for the key.
     */
    @FormUrlEncoded @POST("api/getKpiTemplate")
    fun getKpiTemplate(@Field("apiKey") apiKey: String): Call<List<KpiTemplate>>

    /**
     * kpiIndicatorNo, weight, target and directlyProportional are four lists, each sent as
     * repeated fields in its own order.
     */
    @FormUrlEncoded @POST("api/createKpiTemplate")
    fun createKpiTemplate(@Field("apiKey") apiKey: String, @Field("kpiTemplateName") kpiTemplateName: String, @Field("kpiIndicatorNo") kpiIndicatorNo: List<String>, @Field("weight") weight: List<String>, @Field("target") target: List<String>, @Field("directlyProportional") directlyProportional: List<String>): Call<StatusResponseKpiTemplate>

    /**
     * Same lists as createKpiTemplate, plus kpiTemplateNo to choose the template.
     */
    @FormUrlEncoded @POST("api/updateKpiTemplate")
    fun updateKpiTemplate(@Field("apiKey") apiKey: String, @Field("kpiTemplateNo") kpiTemplateNo: String, @Field("kpiTemplateName") kpiTemplateName: String, @Field("kpiIndicatorNo") kpiIndicatorNo: List<String>, @Field("weight") weight: List<String>, @Field("target") target: List<String>, @Field("directlyProportional") directlyProportional: List<String>): Call<StatusResponseKpiTemplate>

    /**
     * Returns the template industries as a list.
     */
    @FormUrlEncoded @POST("api/getKpiTemplateIndustry")
    fun getKpiTemplateIndustry(@Field("apiKey") apiKey: String): Call<List<KpiTemplateIndustry>>

    /**
     * employeeNo is a repeated field. kpiStatus is nullable and sends no field when null or empty.
     */
    @FormUrlEncoded @POST("api/createKpi")
    fun createKpi(@Field("apiKey") apiKey: String, @Field("kpiName") kpiName: String, @Field("norsaTecNo") norsaTecNo: String, @Field("kpiTemplateNo") kpiTemplateNo: String, @Field("employeeNo") employeeNo: List<String>, @Field("kpiStatus") kpiStatus: List<String>?): Call<StatusResponse>

    /**
     * Same fields as createKpi, plus kpiNo; the reply is a StatusResponseKpi, not a
     * StatusResponse.
     */
    @FormUrlEncoded @POST("api/updateKpi")
    fun updateKpi(@Field("apiKey") apiKey: String, @Field("kpiNo") kpiNo: String, @Field("kpiName") kpiName: String, @Field("norsaTecNo") norsaTecNo: String, @Field("kpiTemplateNo") kpiTemplateNo: String, @Field("employeeNo") employeeNo: List<String>, @Field("kpiStatus") kpiStatus: List<String>?): Call<StatusResponseKpi>

    /**
     * Deletes the KPI named by kpiNo.
     */
    @FormUrlEncoded @POST("api/deleteKpi")
    fun deleteKpi(@Field("apiKey") apiKey: String, @Field("kpiNo") kpiNo: String): Call<StatusResponse>

    /**
     * Returns one KpiList for the KPI named by kpiNo.
     */
    @FormUrlEncoded @POST("api/getKpiDetail")
    fun getKpiDetail(@Field("apiKey") apiKey: String, @Field("kpiNo") kpiNo: String): Call<KpiList>

    /**
     * All three fields are nullable and each is left out when null; the reply is a list of
     * Employee.
     */
    @FormUrlEncoded @POST("api/getKpiEmployee")
    fun getKpiEmployee(@Field("apiKey") apiKey: String?, @Field("kpiNo") kpiNo: String?, @Field("employeeNo") employeeNo: String?): Call<List<Employee>>

    /**
     * Takes one period; the template and employee filters are nullable lists, left out when null
     * or empty.
     */
    @FormUrlEncoded @POST("api/getAllEmployeeKpiPerPeriod")
    fun getAllEmployeeKpiPerPeriod(@Field("apiKey") apiKey: String, @Field("norsaTecNo") norsaTecNo: String, @Field("kpiTemplateNo") kpiTemplateNo: List<String>?, @Field("employeeNo") employeeNo: List<String>?): Call<List<KpiAllEmployeePerPeriod>>

    /**
     * Takes a non-null list of periods, with the same nullable template and employee filters.
     */
    @FormUrlEncoded @POST("api/getAllKpiGrowth")
    fun getAllKpiGrowth(@Field("apiKey") apiKey: String, @Field("norsaTecNo") norsaTecNo: List<String>, @Field("kpiTemplateNo") kpiTemplateNo: List<String>?, @Field("employeeNo") employeeNo: List<String>?): Call<List<KpiAllEmployeeGrowth>>

    /**
     * Each period number is a repeated norsaTecNo field; the reply is the KPIs of those periods.
     */
    @FormUrlEncoded @POST("api/getKpiFromPeriod")
    fun getKpiFromPeriod(@Field("apiKey") apiKey: String, @Field("norsaTecNo") norsaTecNo: List<String>): Call<List<KpiList>>

    /**
     * Takes one template and non-null lists of periods and employees, each sent as repeated
     * fields.
     */
    @FormUrlEncoded @POST("api/getKpiStatistic")
    fun getKpiStatistic(@Field("apiKey") apiKey: String, @Field("kpiTemplateNo") kpiTemplateNo: String, @Field("norsaTecNo") norsaTecNo: List<String>, @Field("employeeNo") employeeNo: List<String>): Call<List<KpiStatistic>>

    /**
     * Sends only the key and replies with one KpiMasterCount.
     */
    @FormUrlEncoded @POST("api/getKpiMasterCount")
    fun getKpiMasterCount(@Field("apiKey") apiKey: String): Call<KpiMasterCount>

    /**
     * Sends only the key; the reply is a StatusResponse.
     */
    @FormUrlEncoded @POST("api/insertKpiMasterSample")
    fun insertKpiMasterSample(@Field("apiKey") apiKey: String): Call<StatusResponse>

    /**
     * Names the KPI and the employee detail by kpiNo and kpiEmployeeDetailNo.
     */
    @FormUrlEncoded @POST("api/getKpiAutoGenerateValue")
    fun getKpiAutoGenerateValue(@Field("apiKey") apiKey: String, @Field("kpiNo") kpiNo: String, @Field("kpiEmployeeDetailNo") kpiEmployeeDetailNo: String): Call<KpiAutoGenerateValue>

    /**
     * kpiEmployeeDetailNo and value are two lists, each sent as repeated fields in its own order,
     * with the evaluator's username.
     */
    @FormUrlEncoded @POST("api/evaluateEmployeeKpi")
    fun evaluateEmployeeKpi(@Field("apiKey") apiKey: String, @Field("kpiNo") kpiNo: String, @Field("kpiEmployeeNo") kpiEmployeeNo: String, @Field("username") username: String, @Field("kpiEmployeeDetailNo") kpiEmployeeDetailNo: List<String>, @Field("value") value: List<String>): Call<EvaluateKpiResponse>
    // endregion

    // region cashflow
    @FormUrlEncoded @POST("api/getCashFlowDashboard")
    fun getCashFlowDashboard(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String?, @Field("toDate") toDate: String?, @Field("format") format: String): Call<List<co.evnero.bosscompany.data.response.CashFlowDashboard>>

    /**
     * amount is a nullable BigDecimal, left out when null and otherwise sent through Retrofit's
     * default toString(). A value with a negative scale, such as 1E+3, therefore goes out in
     * exponent form.
     */
    @FormUrlEncoded @POST("api/createCashFlowWallet")
    fun createCashFlowWallet(@Field("apiKey") apiKey: String, @Field("walletName") walletName: String, @Field("walletBackground") walletBackground: String, @Field("amount") amount: java.math.BigDecimal?): Call<StatusResponse>

    /**
     * Changes only the name and background; no amount field is sent.
     */
    @FormUrlEncoded @POST("api/updateCashFlowWallet")
    fun updateCashFlowWallet(@Field("apiKey") apiKey: String, @Field("cashFlowWalletNo") cashFlowWalletNo: String, @Field("walletName") walletName: String, @Field("walletBackground") walletBackground: String): Call<StatusResponse>

    /**
     * Deletes the wallet named by cashFlowWalletNo.
     */
    @FormUrlEncoded @POST("api/deleteCashFlowWallet")
    fun deleteCashFlowWallet(@Field("apiKey") apiKey: String, @Field("cashFlowWalletNo") cashFlowWalletNo: String): Call<StatusResponse>

    /**
     * Unlike wallet creation, amount here is a plain String sent as the caller gives it.
     */
    @FormUrlEncoded @POST("api/transferCashFlowBalance")
    fun transferCashFlowBalance(@Field("apiKey") apiKey: String, @Field("fromWallet") fromWallet: String, @Field("toWallet") toWallet: String, @Field("amount") amount: String): Call<StatusResponse>

    /**
     * Sends the type, category, date, wallet, amount as a string, description and isImportant
     * flag.
     */
    @FormUrlEncoded @POST("api/createCashFlowTransaction")
    fun createCashFlowTransaction(
        @Field("apiKey") apiKey: String, @Field("cashFlowTransactionTypeNo") cashFlowTransactionTypeNo: String, @Field("cashFlowCategoryNo") cashFlowCategoryNo: String,
        @Field("date") date: String, @Field("cashFlowWalletNo") cashFlowWalletNo: String, @Field("amount") amount: String, @Field("description") description: String,
        @Field("isImportant") isImportant: String
    ): Call<StatusResponse>

    /**
     * Same fields as createCashFlowTransaction, with cashFlowTransactionNo inserted after the key.
     */
    @FormUrlEncoded @POST("api/editCashFlowTransaction")
    fun editCashFlowTransaction(
        @Field("apiKey") apiKey: String, @Field("cashFlowTransactionNo") cashFlowTransactionNo: String, @Field("cashFlowTransactionTypeNo") cashFlowTransactionTypeNo: String,
        @Field("cashFlowCategoryNo") cashFlowCategoryNo: String, @Field("date") date: String, @Field("cashFlowWalletNo") cashFlowWalletNo: String, @Field("amount") amount: String,
        @Field("description") description: String, @Field("isImportant") isImportant: String
    ): Call<StatusResponse>

    /**
     * Deletes the transaction named by cashFlowTransactionNo.
     */
    @FormUrlEncoded @POST("api/deleteCashFlowTransaction")
    fun deleteCashFlowTransaction(@Field("apiKey") apiKey: String, @Field("cashFlowTransactionNo") cashFlowTransactionNo: String): Call<StatusResponse>

    /**
     * Sends only the key and replies with one CashFlowCategoryData.
     */
    @FormUrlEncoded @POST("api/getCashFlowCategoryList")
    fun getCashFlowCategoryList(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.CashFlowCategoryData>

    /**
     * The reply is a CashFlowCategoryResponse, as for the other category calls.
     */
    @FormUrlEncoded @POST("api/createCashFlowCategory")
    fun createCashFlowCategory(@Field("apiKey") apiKey: String, @Field("transactionTypeNo") transactionTypeNo: String, @Field("categoryName") categoryName: String): Call<co.evnero.bosscompany.data.response.CashFlowCategoryResponse>

    /**
     * Renames the category named by categoryNo.
     */
    @FormUrlEncoded @POST("api/updateCashFlowCategory")
    fun updateCashFlowCategory(@Field("apiKey") apiKey: String, @Field("categoryNo") categoryNo: String, @Field("categoryName") categoryName: String): Call<co.evnero.bosscompany.data.response.CashFlowCategoryResponse>

    /**
     * Deletes the category named by categoryNo.
     */
    @FormUrlEncoded @POST("api/deleteCashFlowCategory")
    fun deleteCashFlowCategory(@Field("apiKey") apiKey: String, @Field("categoryNo") categoryNo: String): Call<co.evnero.bosscompany.data.response.CashFlowCategoryResponse>

    /**
     * Sends only the key, with no date range, unlike getCashFlowTransactionList.
     */
    @FormUrlEncoded @POST("api/getImportantTransaction")
    fun getImportantTransaction(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.CashFlowTransactionList>>

    /**
     * Returns the transactions between fromDate and toDate.
     */
    @FormUrlEncoded @POST("api/getCashFlowTransactionList")
    fun getCashFlowTransactionList(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<List<co.evnero.bosscompany.data.response.CashFlowTransactionList>>

    /**
     * walletNos, type and categoryNos are nullable and left out when null; reportType is always
     * sent.
     */
    @FormUrlEncoded @POST("api/getReportDataCashFlow")
    fun getReportDataCashFlow(
        @Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("walletNos") walletNos: List<String>?,
        @Field("type") type: String?, @Field("categoryNos") categoryNos: List<String>?, @Field("reportType") reportType: String
    ): Call<List<co.evnero.bosscompany.data.response.CashFlowCategoryStatistic>>

    /**
     * Same filters as getReportDataCashFlow, plus format; the reply is a list of
     * CashFlowPeriodStatistic.
     */
    @FormUrlEncoded @POST("api/getPeriodReportDataCashFlow")
    fun getPeriodReportDataCashFlow(
        @Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("walletNos") walletNos: List<String>?,
        @Field("type") type: String?, @Field("categoryNos") categoryNos: List<String>?, @Field("format") format: String, @Field("reportType") reportType: String
    ): Call<List<co.evnero.bosscompany.data.response.CashFlowPeriodStatistic>>
    // region tasks













    // endregion

    // region budget
    @FormUrlEncoded
    @POST("api/getBudgetDashboardData")
    fun getBudgetDashboardData(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<BudgetDashboardResponse>

    /**
     * Returns the budget categories as a list.
     */
    @FormUrlEncoded
    @POST("api/getBudgetCategories")
    fun getBudgetCategories(@Field("apiKey") apiKey: String): Call<List<BudgetCategories>>

    /**
     * Sends the new category name with the key.
     */
    @FormUrlEncoded
    @POST("api/addBudgetCategory")
    fun addBudgetCategory(@Field("apiKey") apiKey: String, @Field("budgetCategoryName") budgetCategoryName: String): Call<StatusResponse>

    /**
     * Renames the category named by budgetCategoryNo.
     */
    @FormUrlEncoded
    @POST("api/renameBudgetCategory")
    fun renameBudgetCategory(@Field("apiKey") apiKey: String, @Field("budgetCategoryNo") budgetCategoryNo: String, @Field("budgetCategoryName") budgetCategoryName: String): Call<StatusResponse>

    /**
     * Deletes the category named by budgetCategoryNo.
     */
    @FormUrlEncoded
    @POST("api/deleteBudgetCategory")
    fun deleteBudgetCategory(@Field("apiKey") apiKey: String, @Field("budgetCategoryNo") budgetCategoryNo: String): Call<StatusResponse>

    /**
     * Returns one BudgetList for budgetNo, with isCompanyApp.
     */
    @FormUrlEncoded
    @POST("api/getBudgetDetails")
    fun getBudgetDetails(@Field("apiKey") apiKey: String, @Field("budgetNo") budgetNo: String, @Field("isCompanyApp") isCompanyApp: String): Call<BudgetList>

    /**
     * Sends the key and isCompanyApp and replies with one BudgetRequestResponse.
     */
    @FormUrlEncoded
    @POST("api/getCompanyBudgets")
    fun getCompanyBudgets(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<BudgetRequestResponse>

    /**
     * budgetAmount and both dates are sent as the caller's strings.
     */
    @FormUrlEncoded
    @POST("api/createCompanyBudget")
    fun createCompanyBudget(@Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("budgetName") budgetName: String, @Field("budgetCategoryNo") budgetCategoryNo: String, @Field("budgetAmount") budgetAmount: String, @Field("effectiveDate") effectiveDate: String, @Field("expiredDate") expiredDate: String, @Field("remarks") remarks: String): Call<StatusResponse>

    /**
     * Same fields as createCompanyBudget, plus budgetNo and an isVoid flag.
     */
    @FormUrlEncoded
    @POST("api/editCompanyBudget")
    fun editCompanyBudget(@Field("apiKey") apiKey: String, @Field("budgetNo") budgetNo: String, @Field("employeeNo") employeeNo: String, @Field("budgetName") budgetName: String, @Field("budgetCategoryNo") budgetCategoryNo: String, @Field("budgetAmount") budgetAmount: String, @Field("effectiveDate") effectiveDate: String, @Field("expiredDate") expiredDate: String, @Field("isVoid") isVoid: String, @Field("remarks") remarks: String): Call<StatusResponse>

    /**
     * Deletes the budget named by budgetNo.
     */
    @FormUrlEncoded
    @POST("api/deleteCompanyBudget")
    fun deleteCompanyBudget(@Field("apiKey") apiKey: String, @Field("budgetNo") budgetNo: String): Call<StatusResponse>

    /**
     * Same fields and List<Employee> reply shape as getEmployee, at the budget endpoint.
     */
    @FormUrlEncoded
    @POST("api/getBudgetEmployees")
    fun getBudgetEmployees(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<Employee>>

    /**
     * Sends the key and isCompanyApp; the reply is a list of BudgetEmployeeResponse.
     */
    @FormUrlEncoded
    @POST("api/getEmployeesWithBudget")
    fun getEmployeesWithBudget(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<BudgetEmployeeResponse>>

    /**
     * Sends the key and isCompanyApp; the reply is one BudgetUsageResponse.
     */
    @FormUrlEncoded
    @POST("api/getBudgetRequests")
    fun getBudgetRequests(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<BudgetUsageResponse>

    /**
     * Sends the category, amount, forDate, budget, employee, description and one mediaID string.
     */
    @FormUrlEncoded
    @POST("api/createBudgetRequest")
    fun createBudgetRequest(@Field("apiKey") apiKey: String, @Field("budgetCategoryNo") budgetCategoryNo: String, @Field("budgetAmount") budgetAmount: String, @Field("forDate") forDate: String, @Field("budgetNo") budgetNo: String, @Field("employeeNo") employeeNo: String, @Field("description") description: String, @Field("mediaID") mediaID: String): Call<StatusResponse>

    /**
     * Sets requestStatusID with remarks on the request named by budgetRequestNo.
     */
    @FormUrlEncoded
    @POST("api/validateBudgetRequest")
    fun validateBudgetRequest(@Field("apiKey") apiKey: String, @Field("budgetRequestNo") budgetRequestNo: String, @Field("requestStatusID") requestStatusID: String, @Field("remarks") remarks: String): Call<StatusResponse>

    /**
     * Deletes the request named by budgetRequestNo.
     */
    @FormUrlEncoded
    @POST("api/deleteBudgetRequest")
    fun deleteBudgetRequest(@Field("apiKey") apiKey: String, @Field("budgetRequestNo") budgetRequestNo: String): Call<StatusResponse>
    // endregion

    // region news
    @FormUrlEncoded @POST("api/getBulletin")
    fun getBulletin(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.BulletinMessage>>

    /**
     * bulletinContentTypeNo, message and mediaID are three lists, each sent as repeated fields in
     * its own order.
     */
    @FormUrlEncoded @POST("api/createBulletin")
    fun createBulletin(
        @Field("apiKey") apiKey: String,
        @Field("bulletinContentTypeNo") bulletinContentTypeNo: List<String>,
        @Field("message") message: List<String>,
        @Field("mediaID") mediaID: List<String>
    ): Call<co.evnero.bosscompany.data.response.CreateBulletinResponse>

    /** Publishes the bulletin until [untilDate]; without a date it stops publishing it. */
    @FormUrlEncoded @POST("api/publishBulletin")
    fun publishBulletin(
        @Field("apiKey") apiKey: String,
        @Field("untilDate") untilDate: String?,
        @Field("isSendPush") isSendPush: String?
    ): Call<StatusResponse>

    /**
     * Returns the company news as a list.
     */
    @FormUrlEncoded @POST("api/getCompanyNews")
    fun getCompanyNews(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.NewsResponse>>

    /**
     * Every field, apiKey included, is nullable; a null value or an empty list sends no field.
     */
    @FormUrlEncoded @POST("api/createCompanyNews")
    fun createCompanyNews(
        @Field("apiKey") apiKey: String?,
        @Field("isActive") isActive: String?,
        @Field("companyNewsContentTypeNo") companyNewsContentTypeNo: List<String>?,
        @Field("message") message: List<String>?,
        @Field("mediaID") mediaID: List<String>?
    ): Call<co.evnero.bosscompany.data.response.ManageNewsResponse>

    /**
     * companyNewsNo is an Int? that is sent as decimal text, or left out when null.
     */
    @FormUrlEncoded @POST("api/editCompanyNews")
    fun editCompanyNews(
        @Field("apiKey") apiKey: String?,
        @Field("companyNewsNo") companyNewsNo: Int?,
        @Field("isActive") isActive: String?,
        @Field("companyNewsContentTypeNo") companyNewsContentTypeNo: List<String>?,
        @Field("message") message: List<String>?,
        @Field("mediaID") mediaID: List<String>?
    ): Call<co.evnero.bosscompany.data.response.ManageNewsResponse>

    /** Publishes the news to everyone, to the [targets] (one of BranchNo, DivisionNo, DepartmentNo, PositionNo) or to the employees given; without isSendPush it stops publishing it. */
    @FormUrlEncoded @POST("api/publishCompanyNews")
    fun publishCompanyNews(
        @Field("apiKey") apiKey: String?,
        @Field("companyNewsNo") companyNewsNo: Int?,
        @Field("isInAnnouncement") isInAnnouncement: String?,
        @Field("isSendPush") isSendPush: String?,
        @Field("employeeNo") employeeNo: List<String>?,
        @retrofit2.http.FieldMap targets: Map<String, String>?
    ): Call<StatusResponse>

    /**
     * Both fields are nullable, so a null news number is left out.
     */
    @FormUrlEncoded @POST("api/deleteCompanyNews")
    fun deleteCompanyNews(@Field("apiKey") apiKey: String?, @Field("companyNewsNo") companyNewsNo: Int?): Call<StatusResponse>

    /**
     * Overload of getEmployees posting to the same path, but with apiKey, userName and a required
     * isActive.
     */
    @FormUrlEncoded @POST("api/getEmployees")
    fun getEmployees(@Field("apiKey") apiKey: String?, @Field("userName") userName: String?, @Field("isActive") isActive: String): Call<List<co.evnero.bosscompany.data.response.Employee>>
    // endregion

    // region invoice
    @FormUrlEncoded @POST("api/getInvoices")
    fun getInvoices(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.InvoiceResponse>>

    /**
     * Payments are sent as three repeated fields, amount, note and date, each in its own list
     * order.
     */
    @FormUrlEncoded @POST("api/addInvoicePayment")
    fun addInvoicePayment(@Field("apiKey") apiKey: String, @Field("invoiceTransactionID") invoiceTransactionID: String, @Field("amount") amount: List<String>, @Field("note") note: List<String>, @Field("date") date: List<String>): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Returns the products as a list.
     */
    @FormUrlEncoded @POST("api/getInvoiceProducts")
    fun getInvoiceProducts(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.InvoiceProductResponse>>

    /**
     * Replies with a raw ResponseBody that the caller must read and close.
     */
    @FormUrlEncoded @POST("api/getProductTemplate")
    fun getProductTemplate(@Field("apiKey") apiKey: String): Call<okhttp3.ResponseBody>

    /**
     * Every product field, price and tax included, is a non-null string and always sent.
     */
    @FormUrlEncoded @POST("api/createInvoiceProduct")
    fun createInvoiceProduct(@Field("apiKey") apiKey: String, @Field("productCode") productCode: String, @Field("productName") productName: String, @Field("unit") unit: String, @Field("price") price: String, @Field("description") description: String, @Field("tax") tax: String, @Field("ref1") ref1: String, @Field("ref2") ref2: String, @Field("ref3") ref3: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Same fields as createInvoiceProduct, plus productID after the key.
     */
    @FormUrlEncoded @POST("api/updateInvoiceProduct")
    fun updateInvoiceProduct(@Field("apiKey") apiKey: String, @Field("productID") productID: String, @Field("productCode") productCode: String, @Field("productName") productName: String, @Field("unit") unit: String, @Field("price") price: String, @Field("description") description: String, @Field("tax") tax: String, @Field("ref1") ref1: String, @Field("ref2") ref2: String, @Field("ref3") ref3: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Deletes the product named by productID.
     */
    @FormUrlEncoded @POST("api/deleteInvoiceProduct")
    fun deleteInvoiceProduct(@Field("apiKey") apiKey: String, @Field("productID") productID: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Returns the invoice clients as a list.
     */
    @FormUrlEncoded @POST("api/getInvoiceClients")
    fun getInvoiceClients(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.InvoiceClientResponse>>

    /**
     * The coordinates go out as the caller's strings in clientLatitude and clientLongitude.
     */
    @FormUrlEncoded @POST("api/createInvoiceClient")
    fun createInvoiceClient(@Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("date") date: String, @Field("clientName") clientName: String, @Field("clientAddress") clientAddress: String, @Field("clientPhone") clientPhone: String, @Field("clientPersonName") clientPersonName: String, @Field("clientPersonEmail") clientPersonEmail: String, @Field("clientPersonPhone") clientPersonPhone: String, @Field("clientLatitude") clientLatitude: String, @Field("clientLongitude") clientLongitude: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Same fields as createInvoiceClient, plus clientID after the key.
     */
    @FormUrlEncoded @POST("api/updateInvoiceClient")
    fun updateInvoiceClient(@Field("apiKey") apiKey: String, @Field("clientID") clientID: String, @Field("employeeNo") employeeNo: String, @Field("date") date: String, @Field("clientName") clientName: String, @Field("clientAddress") clientAddress: String, @Field("clientPhone") clientPhone: String, @Field("clientPersonName") clientPersonName: String, @Field("clientPersonEmail") clientPersonEmail: String, @Field("clientPersonPhone") clientPersonPhone: String, @Field("clientLatitude") clientLatitude: String, @Field("clientLongitude") clientLongitude: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Deletes the client named by clientID.
     */
    @FormUrlEncoded @POST("api/deleteInvoiceClient")
    fun deleteInvoiceClient(@Field("apiKey") apiKey: String, @Field("clientID") clientID: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Sends only the key and replies with one SettlementBankResponse.
     */
    @FormUrlEncoded @POST("api/getSettlementBank")
    fun getSettlementBank(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.SettlementBankResponse>

    /**
     * Sends the bank name, account number, account name and remarks; the reply is a
     * SettlementBankResponse.
     */
    @FormUrlEncoded @POST("api/addSettlementBank")
    fun addSettlementBank(@Field("apiKey") apiKey: String, @Field("bankName") bankName: String, @Field("bankAccountNo") bankAccountNo: String, @Field("bankAccountName") bankAccountName: String, @Field("remarks") remarks: String): Call<co.evnero.bosscompany.data.response.SettlementBankResponse>

    /**
     * Same fields as addSettlementBank, plus companyBankID.
     */
    @FormUrlEncoded @POST("api/editSettlementBank")
    fun editSettlementBank(@Field("apiKey") apiKey: String, @Field("companyBankID") companyBankID: String, @Field("bankName") bankName: String, @Field("bankAccountNo") bankAccountNo: String, @Field("bankAccountName") bankAccountName: String, @Field("remarks") remarks: String): Call<co.evnero.bosscompany.data.response.SettlementBankResponse>

    /**
     * Deletes the bank named by companyBankID; the reply is a SettlementBankResponse.
     */
    @FormUrlEncoded @POST("api/deleteSettlementBank")
    fun deleteSettlementBank(@Field("apiKey") apiKey: String, @Field("companyBankID") companyBankID: String): Call<co.evnero.bosscompany.data.response.SettlementBankResponse>
    /**
     * Sends only the key and replies with one InvoiceDashboardResponse.
     */
    @FormUrlEncoded @POST("api/getInvoiceDashboard")
    fun getInvoiceDashboard(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.InvoiceDashboardResponse>

    /**
     * Sends only the key and replies with one InvoiceLastIdResponse.
     */
    @FormUrlEncoded @POST("api/getLastInvoiceId")
    fun getLastInvoiceId(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.InvoiceLastIdResponse>

    /**
     * Sends only the key and replies with one InvoiceTemplateResponse.
     */
    @FormUrlEncoded @POST("api/getInvoiceTemplate")
    fun getInvoiceTemplate(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.InvoiceTemplateResponse>

    /**
     * additionalTaxName is a list of repeated fields; every other field is a single non-null
     * string.
     */
    @FormUrlEncoded @POST("api/setInvoiceTemplate")
    fun setInvoiceTemplate(@Field("apiKey") apiKey: String, @Field("prefix") prefix: String, @Field("header") header: String, @Field("footer") footer: String, @Field("taxName") taxName: String, @Field("additionalTaxName") additionalTaxName: List<String>, @Field("taxTypeID") taxTypeID: String, @Field("discountTypeID") discountTypeID: String, @Field("discountValueID") discountValueID: String, @Field("mediaID") mediaID: String, @Field("signatureID") signatureID: String, @Field("invoiceColorAccent") invoiceColorAccent: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /** Creates an invoice, or (with its invoiceTransactionID) updates it. */
    @FormUrlEncoded @POST("api/saveInvoice")
    fun saveInvoice(@Field("apiKey") apiKey: String, @Field("invoiceTransactionID") invoiceTransactionID: String, @Field("clientID") clientID: String?, @Field("dateTransaction") dateTransaction: String?, @Field("invoiceID") invoiceID: String?, @Field("discount") discount: String?, @Field("discountValue") discountValue: String?, @Field("taxName") taxName: String?, @Field("tax") tax: String?, @Field("taxValue") taxValue: String?, @Field("shipping") shipping: String?, @Field("adjustment") adjustment: String?, @Field("totalPaid") totalPaid: String?, @Field("totalAmount") totalAmount: String?, @Field("subTotal") subTotal: String?, @Field("remarks") remarks: String?, @Field("internalNote") internalNote: String?, @Field("header") header: String?, @Field("footer") footer: String?, @Field("signatureID") signatureID: String?, @Field("productID") productID: List<String>?, @Field("productName") productName: List<String>?, @Field("description") description: List<String>?, @Field("unit") unit: List<String>?, @Field("qty") qty: List<String>?, @Field("price") price: List<String>?, @Field("productTaxPercent") productTaxPercent: List<String>?, @Field("productDiscountPercent") productDiscountPercent: List<String>?, @Field("discountType") discountType: List<String>?, @Field("productTaxName") productTaxName: List<String>?, @Field("totalPrice") totalPrice: List<String>?, @Field("additionalTaxName") additionalTaxName: List<String>?, @Field("additionalTax") additionalTax: List<String>?, @Field("additionalTaxValue") additionalTaxValue: List<String>?, @Field("dueDate") dueDate: String?, @Field("paymentAmount") paymentAmount: List<String>?, @Field("paymentNote") paymentNote: List<String>?, @Field("paymentDate") paymentDate: List<String>?, @Field("ref1") ref1: String?, @Field("ref2") ref2: String?, @Field("ref3") ref3: String?, @Field("discountTypeID") discountTypeID: String?, @Field("discountValueID") discountValueID: String?, @Field("taxTypeID") taxTypeID: String?, @Field("prefix") prefix: String?, @Field("prefixNo") prefixNo: String?, @Field("isGeneratePaymentLink") isGeneratePaymentLink: String?): Call<co.evnero.bosscompany.data.response.StatusResponseInvoice>

    /**
     * Replies with a raw ResponseBody holding the document, which the caller must read and close.
     */
    @FormUrlEncoded @POST("api/getInvoicePdf")
    fun getInvoicePdf(@Field("apiKey") apiKey: String, @Field("invoiceTransactionID") invoiceTransactionID: String): Call<okhttp3.ResponseBody>

    /**
     * Names the invoice by invoiceTransactionID.
     */
    @FormUrlEncoded @POST("api/cancelPaymentLink")
    fun cancelPaymentLink(@Field("apiKey") apiKey: String, @Field("invoiceTransactionID") invoiceTransactionID: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    /**
     * Sends only the key and replies with one SettlementResponse.
     */
    @FormUrlEncoded @POST("api/getSettlement")
    fun getSettlement(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.SettlementResponse>

    /**
     * Same SettlementResponse reply as getSettlement, narrowed by a date range and a position
     * string.
     */
    @FormUrlEncoded @POST("api/getSettlementList")
    fun getSettlementList(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("position") position: String): Call<co.evnero.bosscompany.data.response.SettlementResponse>

    /**
     * Sends the bank details and description; the reply is a SettlementWithdrawResponse.
     */
    @FormUrlEncoded @POST("api/requestSettlementWithdraw")
    fun requestSettlementWithdraw(@Field("apiKey") apiKey: String, @Field("bankName") bankName: String, @Field("bankAccountName") bankAccountName: String, @Field("bankAccountNo") bankAccountNo: String, @Field("description") description: String): Call<co.evnero.bosscompany.data.response.SettlementWithdrawResponse>

    /**
     * Returns withdrawals between fromDate and toDate, as one SettlementWithdrawResponse.
     */
    @FormUrlEncoded @POST("api/getSettlementWithdrawals")
    fun getSettlementWithdrawals(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<co.evnero.bosscompany.data.response.SettlementWithdrawResponse>
    // endregion

    // region tasks
    @FormUrlEncoded @POST("api/getAssessment")
    fun getAssessment(@Field("apiKey") apiKey: String, @Field("fromDate") fromDate: String, @Field("toDate") toDate: String): Call<List<Task>>

    /**
     * The reply is one StatusResponseTaskDetail for the task named by assessmentNo.
     */
    @FormUrlEncoded @POST("api/getAssessmentDetail")
    fun getAssessmentDetail(@Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String): Call<co.evnero.bosscompany.data.response.StatusResponseTaskDetail>

    /**
     * employeeNo is one string, while employeeList is sent as repeated fields.
     */
    @FormUrlEncoded @POST("api/createAssessment")
    fun createAssessment(
        @Field("apiKey") apiKey: String, @Field("assessmentTitle") assessmentTitle: String, @Field("assessmentDate") assessmentDate: String,
        @Field("targetDate") targetDate: String, @Field("remarks") remarks: String, @Field("isCompanyApp") isCompanyApp: String,
        @Field("employeeNo") employeeNo: String, @Field("employeeList") employeeList: List<String>
    ): Call<StatusResponse>

    /**
     * Same fields as createAssessment, with assessmentNo after the key.
     */
    @FormUrlEncoded @POST("api/editAssessment")
    fun editAssessment(
        @Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String, @Field("assessmentTitle") assessmentTitle: String,
        @Field("assessmentDate") assessmentDate: String, @Field("targetDate") targetDate: String, @Field("remarks") remarks: String,
        @Field("isCompanyApp") isCompanyApp: String, @Field("employeeNo") employeeNo: String, @Field("employeeList") employeeList: List<String>
    ): Call<StatusResponse>

    /**
     * Deletes the task named by assessmentNo.
     */
    @FormUrlEncoded @POST("api/deleteAssessment")
    fun deleteAssessment(@Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String): Call<StatusResponse>

    /**
     * Sends isClosed and closeRemarks with isCompanyApp.
     */
    @FormUrlEncoded @POST("api/closeAssessment")
    fun closeAssessment(
        @Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String, @Field("isClosed") isClosed: String,
        @Field("closeRemarks") closeRemarks: String, @Field("isCompanyApp") isCompanyApp: String
    ): Call<StatusResponse>

    /**
     * assessmentName is a list, so one request sends several names as repeated fields.
     */
    @FormUrlEncoded @POST("api/createAssessmentDetail")
    fun createAssessmentDetail(@Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String, @Field("assessmentName") assessmentName: List<String>): Call<StatusResponse>

    /**
     * Edits one detail's name, value and remarks by assessmentDetailNo.
     */
    @FormUrlEncoded @POST("api/editAssessmentDetail")
    fun editAssessmentDetail(
        @Field("apiKey") apiKey: String, @Field("assessmentDetailNo") assessmentDetailNo: String, @Field("assessmentName") assessmentName: String,
        @Field("assessmentValue") assessmentValue: String, @Field("remarks") remarks: String, @Field("isCompanyApp") isCompanyApp: String
    ): Call<StatusResponse>

    /**
     * Deletes the detail named by assessmentDetailNo, with isCompanyApp.
     */
    @FormUrlEncoded @POST("api/deleteAssessmentDetail")
    fun deleteAssessmentDetail(@Field("apiKey") apiKey: String, @Field("assessmentDetailNo") assessmentDetailNo: String, @Field("isCompanyApp") isCompanyApp: String): Call<StatusResponse>

    /**
     * mediaID is a list of repeated fields; progress is sent as the caller's string.
     */
    @FormUrlEncoded @POST("api/setTaskProgress")
    fun setTaskProgress(
        @Field("apiKey") apiKey: String, @Field("assessmentNo") assessmentNo: String, @Field("assessmentDetailNo") assessmentDetailNo: String,
        @Field("progress") progress: String, @Field("remarks") remarks: String, @Field("mediaID") mediaID: List<String>, @Field("isCompanyApp") isCompanyApp: String
    ): Call<StatusResponse>

    /**
     * Same fields as setTaskProgress, plus assessmentHistoryNo to choose the entry.
     */
    @FormUrlEncoded @POST("api/updateTaskProgress")
    fun updateTaskProgress(
        @Field("apiKey") apiKey: String, @Field("assessmentHistoryNo") assessmentHistoryNo: String, @Field("assessmentNo") assessmentNo: String,
        @Field("assessmentDetailNo") assessmentDetailNo: String, @Field("progress") progress: String, @Field("remarks") remarks: String,
        @Field("mediaID") mediaID: List<String>, @Field("isCompanyApp") isCompanyApp: String
    ): Call<StatusResponse>

    /**
     * Every field, token included, is nullable; any null value is left out of the form.
     */
    @FormUrlEncoded @POST("api/createSchedule")
    fun createSchedule(
        @Field("token") token: String?, @Field("scheduleName") scheduleName: String?, @Field("checkIn") checkIn: String?,
        @Field("checkOut") checkOut: String?, @Field("hasBreakTime") hasBreakTime: String?, @Field("breakTimeMinute") breakTimeMinute: String?,
        @Field("breakOut") breakOut: String?, @Field("breakIn") breakIn: String?, @Field("isOvertime") isOvertime: String?,
        @Field("directlyOvertime") directlyOvertime: String?, @Field("overtimeIn") overtimeIn: String?, @Field("overtimeOut") overtimeOut: String?,
        @Field("overtimeMinute") overtimeMinute: String?
    ): Call<StatusResponse>

    /**
     * Same nullable fields as createSchedule, plus scheduleNo.
     */
    @FormUrlEncoded @POST("api/editSchedule")
    fun editSchedule(
        @Field("token") token: String?, @Field("scheduleNo") scheduleNo: String?, @Field("scheduleName") scheduleName: String?,
        @Field("checkIn") checkIn: String?, @Field("checkOut") checkOut: String?, @Field("hasBreakTime") hasBreakTime: String?,
        @Field("breakTimeMinute") breakTimeMinute: String?, @Field("breakOut") breakOut: String?, @Field("breakIn") breakIn: String?,
        @Field("isOvertime") isOvertime: String?, @Field("directlyOvertime") directlyOvertime: String?, @Field("overtimeIn") overtimeIn: String?,
        @Field("overtimeOut") overtimeOut: String?, @Field("overtimeMinute") overtimeMinute: String?
    ): Call<StatusResponse>

    /**
     * Both fields are nullable and left out when null.
     */
    @FormUrlEncoded @POST("api/deleteSchedule")
    fun deleteSchedule(@Field("token") token: String?, @Field("scheduleNo") scheduleNo: String?): Call<StatusResponse>
    // endregion

    // region trips
    @FormUrlEncoded @POST("api/getOnTrip")
    fun getOnTrip(@Field("apiKey") apiKey: String): Call<MibeRen>

    /**
     * Sets tripStatusID with remarks on the trip named by tripID.
     */
    @FormUrlEncoded @POST("api/setTripStatus")
    fun setTripStatus(
        @Field("apiKey") apiKey: String, @Field("tripStatusID") tripStatusID: String,
        @Field("tripID") tripID: String, @Field("remarks") remarks: String
    ): Call<StatusResponse>

    /** One trip's log (its route), the history call narrowed to the trip. */
    @FormUrlEncoded @POST("api/getTripLog")
    fun getTripLog(@Field("apiKey") apiKey: String, @Field("tripID") tripID: String): Call<List<TripHistory>>
    // endregion

    // region files
    @FormUrlEncoded @POST("api/getInventoryList")
    fun getInventoryList(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<List<co.evnero.bosscompany.data.response.Inventory>>

    /**
     * Returns the log of the item named by inventoryNo.
     */
    @FormUrlEncoded @POST("api/getInventoryLog")
    fun getInventoryLog(@Field("apiKey") apiKey: String, @Field("inventoryNo") inventoryNo: String): Call<List<co.evnero.bosscompany.data.response.InventoryLog>>

    /**
     * mediaID goes out as repeated mediaID[] fields, with the brackets as part of the name.
     */
    @FormUrlEncoded @POST("api/createInventory")
    fun createInventory(
        @Field("apiKey") apiKey: String, @Field("inventoryID") inventoryID: String, @Field("inventoryName") inventoryName: String,
        @Field("date") date: String, @Field("description") description: String, @Field("mediaID[]") mediaID: List<String>
    ): Call<StatusResponse>

    /**
     * Same fields as createInventory, plus inventoryNo.
     */
    @FormUrlEncoded @POST("api/updateInventory")
    fun updateInventory(
        @Field("apiKey") apiKey: String, @Field("inventoryNo") inventoryNo: String, @Field("inventoryID") inventoryID: String,
        @Field("inventoryName") inventoryName: String, @Field("date") date: String, @Field("description") description: String,
        @Field("mediaID[]") mediaID: List<String>
    ): Call<StatusResponse>

    /**
     * Deletes the item named by inventoryNo.
     */
    @FormUrlEncoded @POST("api/deleteInventory")
    fun deleteInventory(@Field("apiKey") apiKey: String, @Field("inventoryNo") inventoryNo: String): Call<StatusResponse>

    /**
     * Sends a date and remarks for the item named by inventoryNo.
     */
    @FormUrlEncoded @POST("api/setVoidInventory")
    fun setVoidInventory(
        @Field("apiKey") apiKey: String, @Field("inventoryNo") inventoryNo: String, @Field("date") date: String, @Field("remarks") remarks: String
    ): Call<StatusResponse>

    /**
     * Sets inventoryStatusNo for an employee, with a date and remarks.
     */
    @FormUrlEncoded @POST("api/setStatusInventory")
    fun setStatusInventory(
        @Field("apiKey") apiKey: String, @Field("inventoryNo") inventoryNo: String, @Field("inventoryStatusNo") inventoryStatusNo: String,
        @Field("employeeNo") employeeNo: String, @Field("date") date: String, @Field("remarks") remarks: String
    ): Call<StatusResponse>

    /**
     * Same fields and List<Employee> reply as getEmployee, at a different endpoint.
     */
    @FormUrlEncoded @POST("api/fetchEmployeeList")
    fun fetchEmployeeList(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>

    /**
     * Sends only the key and replies with one FileSharing.
     */
    @FormUrlEncoded @POST("api/getFiles")
    fun getFiles(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.FileSharing>

    /**
     * Same FileSharing reply as getFiles, narrowed to parentFileID.
     */
    @FormUrlEncoded @POST("api/getFolderFiles")
    fun getFolderFiles(@Field("apiKey") apiKey: String, @Field("parentFileID") parentFileID: String): Call<co.evnero.bosscompany.data.response.FileSharing>

    /**
     * Sends only the key and replies with one FileDetails.
     */
    @FormUrlEncoded @POST("api/getFileDetails")
    fun getFileDetails(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.FileDetails>

    /**
     * Sends one string flag for each system folder type; the reply is one SystemFiles.
     */
    @FormUrlEncoded @POST("api/getSystemFiles")
    fun getSystemFiles(
        @Field("apiKey") apiKey: String, @Field("getClocking") getClocking: String, @Field("getEmployee") getEmployee: String,
        @Field("getAbsence") getAbsence: String, @Field("getClaim") getClaim: String, @Field("getBudget") getBudget: String,
        @Field("getInventory") getInventory: String, @Field("getInvoice") getInvoice: String, @Field("getBulletin") getBulletin: String,
        @Field("getTask") getTask: String
    ): Call<co.evnero.bosscompany.data.response.SystemFiles>

    /**
     * Sends only the key, with no user name filter.
     */
    @FormUrlEncoded @POST("api/getAllEmployees")
    fun getAllEmployees(@Field("apiKey") apiKey: String): Call<List<Employee>>

    /**
     * Same reply as getAllEmployees, plus a lower-case username field.
     */
    @FormUrlEncoded @POST("api/fetchEmployees")
    fun fetchEmployees(@Field("apiKey") apiKey: String, @Field("username") username: String): Call<List<Employee>>

    /**
     * Creates a folder under parentFileID.
     */
    @FormUrlEncoded @POST("api/createFolder")
    fun createFolder(@Field("apiKey") apiKey: String, @Field("fileName") fileName: String, @Field("parentFileID") parentFileID: String): Call<StatusResponse>

    /**
     * The four permission lists go out as repeated fields with brackets in their names, each in
     * its own order.
     */
    @FormUrlEncoded @POST("api/createFolderWithPermissions")
    fun createFolderWithPermissions(
        @Field("apiKey") apiKey: String, @Field("fileName") fileName: String, @Field("parentFileID") parentFileID: String,
        @Field("allowCreate[]") allowCreate: List<String>, @Field("allowRead[]") allowRead: List<String>,
        @Field("allowUpdate[]") allowUpdate: List<String>, @Field("allowDelete[]") allowDelete: List<String>
    ): Call<StatusResponse>

    /**
     * Renames the file named by fileID.
     */
    @FormUrlEncoded @POST("api/editFile")
    fun editFile(@Field("apiKey") apiKey: String, @Field("fileID") fileID: String, @Field("fileName") fileName: String): Call<StatusResponse>

    /**
     * Same four permission lists as createFolderWithPermissions, for an existing fileID.
     */
    @FormUrlEncoded @POST("api/editFilePermissions")
    fun editFilePermissions(
        @Field("apiKey") apiKey: String, @Field("fileID") fileID: String,
        @Field("allowCreate[]") allowCreate: List<String>, @Field("allowRead[]") allowRead: List<String>,
        @Field("allowUpdate[]") allowUpdate: List<String>, @Field("allowDelete[]") allowDelete: List<String>
    ): Call<StatusResponse>

    /**
     * fileID[] is a repeated field; isCopy is sent as a string.
     */
    @FormUrlEncoded @POST("api/moveFile")
    fun moveFile(@Field("apiKey") apiKey: String, @Field("fileID[]") fileID: List<String>, @Field("targetFolderID") targetFolderID: String, @Field("isCopy") isCopy: String): Call<StatusResponse>

    /**
     * Same shape as moveFile, with iconID[] for the ids.
     */
    @FormUrlEncoded @POST("api/moveImage")
    fun moveImage(@Field("apiKey") apiKey: String, @Field("iconID[]") iconID: List<String>, @Field("targetFolderID") targetFolderID: String, @Field("isCopy") isCopy: String): Call<StatusResponse>

    /**
     * Each id is sent as a repeated fileID[] field.
     */
    @FormUrlEncoded @POST("api/deleteFile")
    fun deleteFile(@Field("apiKey") apiKey: String, @Field("fileID[]") fileID: List<String>): Call<StatusResponse>

    /**
     * Each id is sent as a repeated iconID[] field, with one category string.
     */
    @FormUrlEncoded @POST("api/deleteImage")
    fun deleteImage(@Field("apiKey") apiKey: String, @Field("iconID[]") iconID: List<String>, @Field("category") category: String): Call<StatusResponse>
    // endregion
}
