package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Reply of a withdrawal request, or the withdrawal history. */
data class SettlementWithdrawResponse(
    @SerializedName("data") var data: List<SettlementData>? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("success") var success: String? = null
)
