/*
 * Missing JSON keys leave balance and settlement at zero.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class SaldoData(
    @SerializedName("balance")
    val balance: Int? = 0,

    @SerializedName("settlement")
    val settlement: Int? = 0
)
