/*
 * Describes one indicator row of an employee's KPI, with its weight, target, value, score,
 * measurement and evaluator, all as nullable strings that Gson fills from JSON. Weight, target and
 * score arrive as text, so they need conversion before any arithmetic.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Keys absent from the JSON then keep their "" or null defaults rather than all becoming null.
 */
class KpiDetailItem(
    @SerializedName("CreatedBy")
    var createdBy: String? = "",

    @SerializedName("KpiIndicatorNo")
    var kpiIndicatorNo: String? = "",

    @SerializedName("UpdateOn")
    var updateOn: String? = null,

    @SerializedName("KpiEmployeeDetailNo")
    var kpiEmployeeDetailNo: String? = "",

    @SerializedName("RoleNo")
    var roleNo: String? = "",

    @SerializedName("KpiEmployeeNo")
    var kpiEmployeeNo: String? = "",

    @SerializedName("Weight")
    var weight: String? = "",

    @SerializedName("UpdateBy")
    var updateBy: String? = null,

    @SerializedName("KpiNo")
    var kpiNo: String? = "",

    @SerializedName("CompanyName")
    var companyName: String? = "",

    @SerializedName("Target")
    var target: String? = "",

    @SerializedName("Score")
    var score: String? = null,

    @SerializedName("EvaluatorUserName")
    var evaluatorUserName: String? = "",

    @SerializedName("Value")
    var value: String? = null,

    @SerializedName("CreatedOn")
    var createdOn: String? = "",

    @SerializedName("KpiIndicatorName")
    var kpiIndicatorName: String? = "",

    @SerializedName("EmployeeName")
    var employeeName: String? = null,

    @SerializedName("Measurement")
    var measurement: String? = null,

    @SerializedName("DirectlyProportional")
    var directlyProportional: String? = null
)
