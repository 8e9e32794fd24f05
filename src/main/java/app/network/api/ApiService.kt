package app.network.api

import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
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
    @FormUrlEncoded
    @POST("api/checkLatestVersion")
    fun checkLatestVersion(
        @Field("versionName") versionName: String,
        @Field("versionCode") versionCode: String,
        @Field("isAndroid") isAndroid: String,
        @Field("isCompanyApp") isCompanyApp: String
    ): Call<LatestVersion>

    @FormUrlEncoded
    @POST("api/processLogin")
    fun processLogin(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("uuid") uuid: String,
        @Field("type") type: String
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("api/forgotPassword")
    fun forgotPassword(@Field("username") username: String, @Field("email") email: String): Call<StatusResponse>

    @FormUrlEncoded
    @POST("api/sendEmailVerification")
    fun sendEmailVerification(@Field("userName") userName: String, @Field("email") email: String): Call<StatusResponse>

    @FormUrlEncoded
    @POST("api/verifyPhoneCode")
    fun verifyPhoneCode(
        @Field("phoneNumber") phoneNumber: String,
        @Field("verificationCode") verificationCode: String
    ): Call<StatusResponse>

    @FormUrlEncoded
    @POST("api/checkPhoneNumber")
    fun checkPhoneNumber(
        @Field("username") username: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("uuid") uuid: String?
    ): Call<StatusResponse>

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

    // region hr

    // endregion

    // region biz

    // endregion

    // region absence
    @FormUrlEncoded @POST("api/getAbsenceRequest")
    fun getAbsenceRequest(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.AbsenceList>

    @FormUrlEncoded @POST("api/getAbsenceReasons")
    fun getAbsenceReasons(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.AbsenceReason>>

    @FormUrlEncoded @POST("api/createAbsenceRequest")
    fun createAbsenceRequest(
        @Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("absenceReasonNo") absenceReasonNo: String,
        @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("fromTime") fromTime: String, @Field("toTime") toTime: String,
        @Field("description") description: String, @Field("mediaID") mediaID: String, @Field("fillMediaPath") fillMediaPath: String,
        @Field("requestStatusID") requestStatusID: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/editAbsenceRequest")
    fun editAbsenceRequest(
        @Field("apiKey") apiKey: String, @Field("absenceRequestNo") absenceRequestNo: String, @Field("absenceReasonNo") absenceReasonNo: String,
        @Field("fromDate") fromDate: String, @Field("toDate") toDate: String, @Field("fromTime") fromTime: String, @Field("toTime") toTime: String,
        @Field("description") description: String, @Field("mediaID") mediaID: String, @Field("fullMediaPath") fullMediaPath: String,
        @Field("requestStatusID") requestStatusID: String, @Field("remarks") remarks: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/deleteAbsenceRequest")
    fun deleteAbsenceRequest(@Field("apiKey") apiKey: String, @Field("absenceRequestNo") absenceRequestNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    // Shared with other parts: employees to pick from, storage left, uploads.
    @FormUrlEncoded @POST("api/getEmployeeList")
    fun getEmployeeList(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>

    @FormUrlEncoded @POST("api/getStorageLeft")
    fun getStorageLeft(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.StorageLeft>

    @retrofit2.http.Multipart @POST("api/uploadMedia")
    fun uploadMedia(@retrofit2.http.Part file: okhttp3.MultipartBody.Part): Call<co.evnero.bosscompany.data.response.UploadImage>
    // endregion

    // region home
    @FormUrlEncoded @POST("api/registerDevice")
    fun registerDevice(@Field("apiKey") apiKey: String, @Field("uuid") uuid: String, @Field("deviceToken") deviceToken: String?, @Field("isAndroid") isAndroid: String, @Field("deviceName") deviceName: String, @Field("deviceModel") deviceModel: String, @Field("deviceOSVersion") deviceOSVersion: String, @Field("appVersion") appVersion: String): Call<HomeData>

    @FormUrlEncoded @POST("api/fetchStorageLeft")
    fun fetchStorageLeft(@Field("apiKey") apiKey: String): Call<StorageLeft>

    @POST("api/connection")
    fun fetchConnection(): Call<GetConnection>

    @FormUrlEncoded @POST("api/activateSuspendedPackage")
    fun activatePackage(@Field("apiKey") apiKey: String, @Field("sku") sku: String, @Field("orderNo") orderNo: String, @Field("refNo") refNo: String, @Field("receipt") receipt: String, @Field("signature") signature: String): Call<ActivatePackage>

    @FormUrlEncoded @POST("api/sendLogs")
    fun sendLogs(@Field("apiKey") apiKey: String, @Field("logTypeNo[]") logTypeNo: List<String>, @Field("logAction[]") logAction: List<String>, @Field("logTime[]") logTime: List<String>, @Field("isAndroid") isAndroid: String, @Field("deviceName") deviceName: String, @Field("deviceModel") deviceModel: String, @Field("deviceOsVersion") deviceOsVersion: String, @Field("appVersion") appVersion: String, @Field("isCompanyApp") isCompanyApp: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/updateSettings")
    fun updateSettings(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/checkAccount")
    fun checkAccount(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/deleteAccount")
    fun deleteAccount(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/fetchCrmPackages")
    fun fetchCrmPackages(@Field("apiKey") apiKey: String): Call<List<CrmPackage>>

    @FormUrlEncoded @POST("api/fetchKpiPackages")
    fun fetchKpiPackages(@Field("apiKey") apiKey: String): Call<List<KpiPackage>>

    @FormUrlEncoded @POST("api/fetchInvoicePackages")
    fun fetchInvoicePackages(@Field("apiKey") apiKey: String): Call<List<InvoicePackage>>

    @FormUrlEncoded @POST("api/getCrmLatestPackage")
    fun getCrmLatestPackage(@Field("apiKey") apiKey: String): Call<List<CrmPackage>>

    @FormUrlEncoded @POST("api/getKpiLatestPackage")
    fun getKpiLatestPackage(@Field("apiKey") apiKey: String): Call<List<KpiPackage>>

    @FormUrlEncoded @POST("api/getInvoicingLatestPackage")
    fun getInvoicingLatestPackage(@Field("apiKey") apiKey: String): Call<List<InvoicePackage>>

    @FormUrlEncoded @POST("api/activateCrmFreeTrial")
    fun activateCrmFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/activateKpiFreeTrial")
    fun activateKpiFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/activateInvoicingFreeTrial")
    fun activateInvoicingFreeTrial(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getRaldaRia")
    fun getRaldaRia(@Field("apiKey") apiKey: String, @Field("page") page: String): Call<co.evnero.bosscompany.data.response.RaldaRiaList>

    @FormUrlEncoded @POST("api/editRaldaRia")
    fun editRaldaRia(@Field("apiKey") apiKey: String, @Field("raldaRiaID") raldaRiaID: String, @Field("requestStatusID") requestStatusID: String, @Field("updateRemarks") updateRemarks: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/deleteRaldaRia")
    fun deleteRaldaRia(@Field("apiKey") apiKey: String, @Field("raldaRiaID") raldaRiaID: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getBranches")
    fun getBranches(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.Branch>>
    // endregion

    // region crmkpi

    // endregion
}
