/*
 * One category's amount in a cash-flow statistic, with its hex color. Only the name and color can
 * be reassigned after parsing.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class CashFlowCategoryStatistic(
    @SerializedName("CategoryName") var categoryName: String,
    @SerializedName("Amount") val amount: String,
    @SerializedName("HexColor") var hexColor: String?
)
