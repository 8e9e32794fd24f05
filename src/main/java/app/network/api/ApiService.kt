package app.network.api

import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.StatusResponse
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

    @FormUrlEncoded @POST("api/getClaimRequest")
    fun getClaimRequest(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<co.evnero.bosscompany.data.response.ClaimList>

    @FormUrlEncoded @POST("api/createClaimRequest")
    fun createClaimRequest(
        @Field("apiKey") apiKey: String, @Field("employeeNo") employeeNo: String, @Field("claimTypeNo") claimTypeNo: String,
        @Field("claimDate") claimDate: String, @Field("claimAmount") claimAmount: String, @Field("description") description: String,
        @Field("mediaID") mediaID: String, @Field("fillMediaPath") fillMediaPath: String, @Field("requestStatusID") requestStatusID: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/editClaimRequest")
    fun editClaimRequest(
        @Field("apiKey") apiKey: String, @Field("claimRequestNo") claimRequestNo: String, @Field("claimTypeNo") claimTypeNo: String,
        @Field("claimDate") claimDate: String, @Field("claimAmount") claimAmount: String, @Field("description") description: String,
        @Field("mediaID") mediaID: String, @Field("fullMediaPath") fullMediaPath: String, @Field("requestStatusID") requestStatusID: String,
        @Field("remark") remark: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/deleteClaimRequest")
    fun deleteClaimRequest(@Field("apiKey") apiKey: String, @Field("claimRequestNo") claimRequestNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/getClaimTypes")
    fun getClaimTypes(@Field("apiKey") apiKey: String): Call<List<co.evnero.bosscompany.data.response.ClaimType>>

    @FormUrlEncoded @POST("api/getClaimTypesForUser")
    fun getClaimTypesForUser(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.ClaimType>>

    @FormUrlEncoded @POST("api/createClaimType")
    fun createClaimType(@Field("apiKey") apiKey: String, @Field("claimTypeName") claimTypeName: String, @Field("isPPH") isPPH: String, @Field("companyId") companyId: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/editClaimType")
    fun editClaimType(
        @Field("apiKey") apiKey: String, @Field("claimTypeNo") claimTypeNo: String, @Field("claimTypeName") claimTypeName: String,
        @Field("isPPH") isPPH: String, @Field("companyId") companyId: String
    ): Call<co.evnero.bosscompany.data.response.StatusResponse>

    @FormUrlEncoded @POST("api/deleteClaimType")
    fun deleteClaimType(@Field("apiKey") apiKey: String, @Field("claimTypeNo") claimTypeNo: String): Call<co.evnero.bosscompany.data.response.StatusResponse>

    // Shared with other parts: employees to pick from, storage left, uploads.
    @FormUrlEncoded @POST("api/getEmployee")
    fun getEmployee(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>
    @FormUrlEncoded @POST("api/getEmployeeList")
    fun getEmployeeList(@Field("apiKey") apiKey: String, @Field("userName") userName: String): Call<List<co.evnero.bosscompany.data.response.Employee>>

    @FormUrlEncoded @POST("api/getStorageLeft")
    fun getStorageLeft(@Field("apiKey") apiKey: String): Call<co.evnero.bosscompany.data.response.StorageLeft>

    @retrofit2.http.Multipart @POST("api/uploadMedia")
    fun uploadMedia(@retrofit2.http.Part file: okhttp3.MultipartBody.Part): Call<co.evnero.bosscompany.data.response.UploadImage>
    // endregion

    // region crmkpi

    // endregion
}
