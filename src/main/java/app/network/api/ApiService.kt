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

    // region crmkpi

    // endregion
}
