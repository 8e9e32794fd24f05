/*
 * Gson model for one year's wallet totals, with income and expense kept as strings for the
 * FromDate to ToDate span.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class WalletTransactionAnnually(
    @SerializedName("Year") val year: String,
    @SerializedName("YearIncome") var yearIncome: String,
    @SerializedName("YearExpense") var yearExpense: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String
)
