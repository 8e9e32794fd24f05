package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply of an invoice save: data is the saved invoice's id. */
data class StatusResponseInvoice(
    @SerializedName("data") var data: String? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("message") var message: String? = null
)
