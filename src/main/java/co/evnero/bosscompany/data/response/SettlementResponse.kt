package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** Settlement balance, settlements and transactions of online invoice payments. */
data class SettlementResponse(
    @SerializedName("data") var data: SettlementData? = null,
    @SerializedName("DataTrx") var dataTrx: SettlementDataTrx? = null,
    @SerializedName("Balance") var balance: String? = null,
    @SerializedName("Settlement") var settlement: String? = null,
    @SerializedName("error") var error: String? = null
)
