/*
 * Wraps a balance result together with success and error texts from the same reply.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Data has no default value, so it is null whenever that key is absent.
 */
data class SaldoResponse(
    @SerializedName("data")
    val data: SaldoData?,

    @SerializedName("success")
    val success: String? = "",

    @SerializedName("error")
    val error: String? = "",

    @SerializedName("errors")
    val errors: String? = ""
)
