/*
 * Gson model for one month's wallet totals, with income and expense kept as strings for the
 * FromDate to ToDate span.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionMonthly(
    @SerializedName("Month") val month: String,
    @SerializedName("MonthIncome") var monthIncome: String,
    @SerializedName("MonthExpense") var monthExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String
)
