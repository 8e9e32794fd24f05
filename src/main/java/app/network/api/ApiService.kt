package app.network.api

import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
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

    // region settings
    @FormUrlEncoded @POST("api/getCompanyInformation")
    fun getCompanyInformation(@Field("apiKey") apiKey: String): Call<Company>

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

    @FormUrlEncoded @POST("api/processLogout")
    fun processLogout(@Field("apiKey") apiKey: String, @Field("isCompanyApp") isCompanyApp: String): Call<StatusResponse?>

    @FormUrlEncoded @POST("api/getEmployeeTemplate")
    fun getEmployeeTemplate(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/editEmployeeTemplate")
    fun editEmployeeTemplate(
        @Field("apiKey") apiKey: String, @Field("isPhotoRequired") isPhotoRequired: String,
        @Field("isSubAdmin") isSubAdmin: String, @Field("isClockingAllBranch") isClockingAllBranch: String,
        @Field("isNotifyClocking") isNotifyClocking: String, @Field("isNotifyTrip") isNotifyTrip: String,
        @Field("companyRoleID") companyRoleID: String, @Field("clockBranches[]") clockBranches: List<String>,
        @Field("isAllowSelectedBranches") isAllowSelectedBranches: String,
        @Field("notAllowClockBranches[]") notAllowClockBranches: List<String>,
        @Field("isAllowClockingOutsideBranch") isAllowClockingOutsideBranch: String,
        @Field("isAutoApproveClockingReq") isAutoApproveClockingReq: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/changePassword")
    fun changePassword(
        @Field("apiKey") apiKey: String, @Field("userName") userName: String,
        @Field("oldPassword") oldPassword: String, @Field("password") password: String,
        @Field("password2") password2: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getReferralList")
    fun getReferralList(@Field("apiKey") apiKey: String): Call<List<Company>>

    @FormUrlEncoded @POST("api/getQrCode")
    fun getQrCode(@Field("apiKey") apiKey: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getBranches")
    fun getBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    @FormUrlEncoded @POST("api/getPositions")
    fun getPositions(@Field("apiKey") apiKey: String?): Call<List<Position>>

    @FormUrlEncoded @POST("api/getCompanyRoles")
    fun getCompanyRoles(@Field("apiKey") apiKey: String, @Field("username") username: String): Call<List<Role>>

    @FormUrlEncoded @POST("api/updateEmail")
    fun updateEmail(@Field("apiKey") apiKey: String, @Field("email") email: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/checkPhoneNumber2")
    fun checkPhoneNumber2(
        @Field("apiKey") apiKey: String, @Field("username") username: String,
        @Field("phoneNumber") phoneNumber: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/verifyPhoneCodeWithApiKey")
    fun verifyPhoneCodeWithApiKey(
        @Field("apiKey") apiKey: String, @Field("phoneNumber") phoneNumber: String,
        @Field("verificationCode") verificationCode: String
    ): Call<StatusResponse>
    // endregion

    // region crmkpi

    // endregion
}
