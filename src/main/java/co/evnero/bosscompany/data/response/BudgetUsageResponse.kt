package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The company's budget usage requests, split by status. */
class BudgetUsageResponse(
    @SerializedName("Pending") val pending: List<BudgetUsage>? = null,
    @SerializedName("Approved") val approved: List<BudgetUsage>? = null,
    @SerializedName("Rejected") val rejected: List<BudgetUsage>? = null
)
