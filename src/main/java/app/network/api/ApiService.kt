package app.network.api

import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Position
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

    // endregion

    // region hr

    // endregion

    // region biz

    // endregion

    // region org
    @FormUrlEncoded @POST("api/getBranches")
    fun getBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    @FormUrlEncoded @POST("api/fetchBranches")
    fun fetchBranches(@Field("apiKey") apiKey: String): Call<List<Branch>>

    @FormUrlEncoded @POST("api/getBranchList")
    fun getBranchList(@Field("apiKey") apiKey: String): Call<List<Branch>>

    @FormUrlEncoded @POST("api/addBranch")
    fun addBranch(
        @Field("apiKey") apiKey: String, @Field("branchName") branchName: String, @Field("address") address: String,
        @Field("phone") phone: String, @Field("telephone") telephone: String, @Field("deviceID") deviceID: String,
        @Field("lats") lats: List<String>, @Field("lngs") lngs: List<String>
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/updateBranch")
    fun updateBranch(
        @Field("branchNo") branchNo: String, @Field("apiKey") apiKey: String, @Field("branchName") branchName: String,
        @Field("address") address: String, @Field("phone") phone: String, @Field("telephone") telephone: String,
        @Field("deviceID") deviceID: String, @Field("companyID") companyID: String,
        @Field("lats") lats: List<String>, @Field("lngs") lngs: List<String>
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/updateCheckBox")
    fun updateCheckBox(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getDepartments")
    fun getDepartments(@Field("apiKey") apiKey: String): Call<List<Department>>

    @FormUrlEncoded @POST("api/getDepartmentList")
    fun getDepartmentList(@Field("apiKey") apiKey: String): Call<List<Department>>

    @FormUrlEncoded @POST("api/addDepartment")
    fun addDepartment(@Field("apiKey") apiKey: String, @Field("departmentName") departmentName: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/editDepartment")
    fun editDepartment(
        @Field("departmentNo") departmentNo: String, @Field("apiKey") apiKey: String,
        @Field("departmentName") departmentName: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/deleteDepartment")
    fun deleteDepartment(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getDivisions")
    fun getDivisions(@Field("apiKey") apiKey: String): Call<List<Division>>

    @FormUrlEncoded @POST("api/getDivisionList")
    fun getDivisionList(@Field("apiKey") apiKey: String): Call<List<Division>>

    @FormUrlEncoded @POST("api/addDivision")
    fun addDivision(@Field("apiKey") apiKey: String, @Field("divisionName") divisionName: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/editDivision")
    fun editDivision(
        @Field("divisionNo") divisionNo: String, @Field("apiKey") apiKey: String,
        @Field("divisionName") divisionName: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/deleteDivision")
    fun deleteDivision(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/getPositions")
    fun getPositions(@Field("apiKey") apiKey: String): Call<List<Position>>

    @FormUrlEncoded @POST("api/getPositionList")
    fun getPositionList(@Field("apiKey") apiKey: String): Call<List<Position>>

    @FormUrlEncoded @POST("api/addPosition")
    fun addPosition(@Field("apiKey") apiKey: String, @Field("positionName") positionName: String): Call<StatusResponse>

    @FormUrlEncoded @POST("api/editPosition")
    fun editPosition(
        @Field("positionNo") positionNo: String, @Field("apiKey") apiKey: String,
        @Field("positionName") positionName: String
    ): Call<StatusResponse>

    @FormUrlEncoded @POST("api/deletePosition")
    fun deletePosition(@Field("apiKey") apiKey: String, @Field("cekBox") cekBox: String): Call<StatusResponse>
    // endregion

    // region crmkpi

    // endregion
}
