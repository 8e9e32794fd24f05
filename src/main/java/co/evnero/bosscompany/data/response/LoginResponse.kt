/*
 * Gson maps a login reply into this holder; every field is nullable, so any key missing from the
 * JSON stays null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The Userinformation and Company keys both map to the Company type.
 */
class LoginResponse (
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("Userinformation")
    var userInformation : Company?,
    @SerializedName("ServerTime")
    var serverTime : String?,
    @SerializedName("RoleNo")
    var roleNo: String?,
    @SerializedName("token")
    var token: String?,
    @SerializedName("Employee")
    var employee: Employee?,
    @SerializedName("Company")
    var company : Company?
)
