/*
 * Holds one budget category for a company; its BudgetCategoryNo key matches the one carried by
 * Budget.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class BudgetCategories (
    @SerializedName("BudgetCategoryNo")
    val budgetCategoryNo: String?,
    @SerializedName("BudgetCategoryName")
    val budgetCategoryName: String?,
    @SerializedName("CompanyID")
    val companyID: String?
)
