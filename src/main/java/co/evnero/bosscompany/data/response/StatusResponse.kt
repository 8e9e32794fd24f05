package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class StatusResponse(
    @SerializedName("error") var error: String? = null,
    @SerializedName("success") var success: String? = null
)
