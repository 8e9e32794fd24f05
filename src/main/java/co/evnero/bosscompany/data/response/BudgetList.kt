package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A budget given to an employee: its category, amount and the part used, its dates, and its usage requests. */
class BudgetList(
    @SerializedName("BudgetName") var budgetName: String? = null,
    @SerializedName("BudgetNo") val budgetNo: String? = null,
    @SerializedName("BudgetID") val budgetID: String? = null,
    @SerializedName("BudgetCategoryNo") val budgetCategoryNo: String? = null,
    @SerializedName("BudgetCategoryName") val budgetCategoryName: String? = null,
    @SerializedName("EmployeeNo") val employeeNo: String? = null,
    @SerializedName("EmployeeName") val employeeName: String? = null,
    @SerializedName("BudgetAmount") val budgetAmount: String? = null,
    @SerializedName("UsedAmount") val usedAmount: String? = null,
    @SerializedName("EffectiveDate") val effectiveDate: String? = null,
    @SerializedName("ExpiredDate") val expiredDate: String? = null,
    @SerializedName("IsVoid") val isVoid: String? = null,
    @SerializedName("Remarks") val remarks: String? = null,
    @SerializedName("CreatedBy") val createdBy: String? = null,
    @SerializedName("CreatedOn") val createdOn: String? = null,
    @SerializedName("BudgetUsage") val budgetUsage: List<BudgetUsage>? = null
)
