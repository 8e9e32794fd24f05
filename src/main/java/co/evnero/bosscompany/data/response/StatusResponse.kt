package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's plain reply: error is "" when it went through, else the reason; data holds a value some calls return. */
class StatusResponse(
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("errors")
    var errors: String? = null,
    @SerializedName("success")
    var success: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("data")
    var data: Any? = null
)
