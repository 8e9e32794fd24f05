/*
 * Gson reply envelope whose data key carries a list of Role items; every field is nullable, so
 * missing keys stay null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class ManageRole(
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("data")
    var data: List<Role>?
)
