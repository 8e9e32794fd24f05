package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A category change: the categories as they stand after it, or the error. */
class CashFlowCategoryResponse(
    @SerializedName("data") val data: CashFlowCategoryData?,
    @SerializedName("error") val error: String?,
    @SerializedName("success") val success: String?
)
