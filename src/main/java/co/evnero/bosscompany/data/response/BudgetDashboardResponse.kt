package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The budget dashboard: the company's categories, its latest budgets and the usage requests waiting. */
class BudgetDashboardResponse(
    @SerializedName("BudgetCategories") val budgetCategories: List<BudgetCategories>? = null,
    @SerializedName("BudgetList") val budgetList: List<BudgetList>? = null,
    @SerializedName("PendingRequestCount") val pendingRequestCount: String? = null
)
