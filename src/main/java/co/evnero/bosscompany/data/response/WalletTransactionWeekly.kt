/*
 * Gson model for one week's wallet totals, with income and expense kept as strings for the
 * FromDate to ToDate span.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionWeekly(
    @SerializedName("Week") val week: String,
    @SerializedName("WeekIncome") var weekIncome: String,
    @SerializedName("WeekExpense") var weekExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String
)
