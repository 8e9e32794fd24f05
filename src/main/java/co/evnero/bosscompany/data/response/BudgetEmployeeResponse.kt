package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** An employee with the valid budgets that a usage request can be made against. */
class BudgetEmployeeResponse(
    @SerializedName("EmployeeNo") val employeeNo: String? = null,
    @SerializedName("EmployeeName") val employeeName: String? = null,
    @SerializedName("BudgetList") val budgetList: List<BudgetList>? = null
)
