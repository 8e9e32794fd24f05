/*
 * A cash-flow category as the server sends it; CashFlowCategoryData sorts these into income and
 * expense lists.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson does not check Kotlin nullability, so the non-null number, type and name rely on the server
 * sending their keys.
 */
class CashFlowCategory(
    @SerializedName("CashFlowCategoryNo") val cashFlowCategoryNo: String,
    @SerializedName("CompanyID") val companyID: String?,
    @SerializedName("CashFlowTransactionTypeNo") val cashFlowTransactionTypeNo: String,
    @SerializedName("CategoryName") val categoryName: String,
    @SerializedName("CreatedBy") val createdBy: String?,
    @SerializedName("CreatedOn") val createdOn: String?,
    @SerializedName("UpdatedBy") val updatedBy: String?,
    @SerializedName("UpdatedOn") val updatedOn: String?
)
