package app.network.api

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

    // region crmkpi

    // endregion
}
