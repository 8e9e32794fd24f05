package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The server's answer to a change: error is "" when it went through, else the reason. */
class StatusResponse(
    @SerializedName("success") var success: String? = null,
    @SerializedName("error") var error: String? = null
)
