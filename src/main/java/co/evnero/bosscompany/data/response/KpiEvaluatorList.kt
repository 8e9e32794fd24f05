/*
 * Holds one evaluator and employee record read from JSON, with @SerializedName tying each Kotlin
 * property to its capitalized key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The four strings default to empty, but kpiDetail has no default, so Kotlin callers must pass it,
 * even as null.
 */
data class KpiEvaluatorList(
    @SerializedName("CompanyName")
    var companyName: String?="",
    @SerializedName("EvaluatorUserName")
    var evaluatorUserName: String?="",
    @SerializedName("RoleNo")
    var roleNo: String?="",
    @SerializedName("EmployeeName")
    var employeeName: String?="",
    @SerializedName("Detail")
    var kpiDetail: List<KpiDetailItem>?
)
