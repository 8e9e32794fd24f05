/*
 * Gson model for one day of wallet activity, carrying that day's CashFlowTransaction entries as a
 * list.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionDaily(
    @SerializedName("Date") val date: String,
    @SerializedName("Day") val day: String,
    @SerializedName("DailyTransactions") var dailyTransactions: List<CashFlowTransaction>
)
