package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's plain reply to a command: an error or a success text, a message, a status, data. */
class StatusResponse(
    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("message") var message: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("data") var data: Any?
)
