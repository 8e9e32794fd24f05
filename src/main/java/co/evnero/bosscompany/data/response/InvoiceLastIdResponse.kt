package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The invoice number prefix and the last number used. */
data class InvoiceLastIdResponse(
    @SerializedName("Prefix") var prefix: String? = null,
    @SerializedName("LastNumber") var lastNumber: String? = null
)
