/*
 * Splits the company's cash-flow categories into an income list and an expense list, which
 * CashFlowCategoryResponse wraps.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class CashFlowCategoryData(
    @SerializedName("IncomeList") val incomeList: List<CashFlowCategory>,
    @SerializedName("ExpenseList") val expenseList: List<CashFlowCategory>
)
