/*
 * Models one budget request as parsed by Gson, combining its identifiers, amount, date, status,
 * media and audit fields with readable names for the employee, category and budget, plus a nested
 * budget info object.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor and an
 * instance can be built empty or with only named fields set. Amounts, dates and status all arrive
 * as strings, so arithmetic, date handling or status checks need parsing first.
 */
class Budget (
    @SerializedName("BudgetRequestNo")
    val budgetRequestNo: String? = null,
    @SerializedName("BudgetNo")
    val budgetNo: String? = null,
    @SerializedName("BudgetCategoryNo")
    val budgetCategoryNo: String? = null,
    @SerializedName("EmployeeNo")
    val employeeNo: String? = null,
    @SerializedName("BudgetAmount")
    val budgetAmount: String? = null,
    @SerializedName("ForDate")
    val forDate: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("RequestStatusID")
    val requestStatusID: String? = null,
    @SerializedName("MediaID")
    val mediaID: String? = null,
    @SerializedName("CreatedBy")
    val createdBy: String? = null,
    @SerializedName("CreatedOn")
    val createdOn: String? = null,
    @SerializedName("UpdateBy")
    val updateBy: String? = null,
    @SerializedName("UpdateOn")
    val updateOn: String? = null,
    @SerializedName("ValidatedBy")
    val validatedBy: String? = null,
    @SerializedName("ValidatedOn")
    val validatedOn: String? = null,
    @SerializedName("Remarks")
    val remarks: String? = null,
    @SerializedName("EmployeeName")
    val employeeName: String? = null,
    @SerializedName("EmployeeID")
    val employeeID: String? = null,
    @SerializedName("BudgetCategoryName")
    val budgetCategoryName: String? = null,
    @SerializedName("BudgetID")
    val budgetID: String? = null,
    @SerializedName("FullMediaPath")
    val fullMediaPath: String? = null,
    @SerializedName("BudgetName")
    val budgetName: String? = null,
    @SerializedName("BudgetInfo")
    val budgetInfo: BudgetList? = null
)
