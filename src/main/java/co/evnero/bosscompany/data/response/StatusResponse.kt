package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's plain reply: status 1 on success, else error/message; data holds a value some calls return. */
class StatusResponse(
    @SerializedName("error")
    var error: String?,
    @SerializedName("success")
    var success: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("status")
    var status: Int?,
    @SerializedName("data")
    var data: Any?
)
