package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The server's reply to a request that changes something: error is "" when it went through;
 * success carries what the request made (for a package order, the order number).
 */
class StatusResponse(
    @SerializedName("error")
    var error: String?,
    @SerializedName("errors")
    var errors: String?,
    @SerializedName("success")
    var success: String?
)
