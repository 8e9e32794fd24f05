/*
 * Wraps a balance payload together with the success and error strings returned alongside it.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets value equality and copy.
 */
data class BalanceResponse(
    @SerializedName("data")
    val data: SaldoData?,
    @SerializedName("success")
    val success: String? = "",
    @SerializedName("error")
    val error: String? = "",
    @SerializedName("errors")
    val errors: String? = ""
)
