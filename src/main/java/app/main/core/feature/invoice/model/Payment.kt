package app.main.core.feature.invoice.model

import com.google.gson.annotations.SerializedName

/** One payment recorded against an invoice: its amount (key), note (title) and date (value). */
data class Payment(
    @SerializedName("Amount") var key: String? = null,
    @SerializedName("Note") var title: String? = null,
    @SerializedName("Date") var value: String? = null
)
