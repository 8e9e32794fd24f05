package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** One period of a period statistic: its number or name, its dates and its sums. */
class CashFlowPeriodStatistic(
    @SerializedName("No") val no: String,
    @SerializedName("FromDate") val fromDate: String,
    @SerializedName("ToDate") val toDate: String,
    @SerializedName("Income") val income: String,
    @SerializedName("Expense") val expense: String,
    @SerializedName("Amount") val amount: String,
    @SerializedName("CategoryName") val categoryName: String?
)
